/*
 * Builds an encrypted token for the 電子交會 link and opens that link in a web page. onClick is the
 * entry point. If the user is logged in, it shows a progress dialog and fetches the member
 * profile. From the profile it builds a JSON string of the account, the birthday with its slashes
 * removed and the current time in seconds, AES-encrypts it with the given key, hex-encodes the
 * result and appends it as ?token=. When the user is not logged in, the profile fetch fails or
 * encryption throws, the same URL is opened with no token.
 */
package com.ixvovo.beyondplaza.helper;

import android.content.Context;

import com.ixvovo.beyondplaza.model.local.ECSSOTokenData;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.helper.WebActivitySettingHelper;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.data.CmsMemberRepository;

/**
 * 電子交會
 */
public class ECSSOHelper {
  /**
   * Indexed by a 4-bit value from 0 to 15 to get that value's upper-case hex digit.
   */
  private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

  /**
   * AES加密
   */
  public static String Encrypt(final String data, final String ecSSOKey) throws Exception {
    // The key is the UTF-8 bytes of the key string, so its length in bytes must be one that AES
    // accepts (16, 24 or 32); otherwise Cipher.init throws and the caller gets the exception.
    final byte[] byteArrayKey = ecSSOKey.getBytes(StandardCharsets.UTF_8);
    final SecretKeySpec secretKeySpec = new SecretKeySpec(byteArrayKey, "AES");
    final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
    cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
    // PKCS5 padding rounds the output up to the next multiple of 16 bytes: a 20-byte JSON string
    // becomes 32 bytes, which is 64 hex characters.
    final byte[] encryptedBytes = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
    return bytesToHex(encryptedBytes);
  }

  public static String bytesToHex(final byte[] bytes) {
    final char[] hexChars = new char[bytes.length * 2];
    for (int index = 0; index < bytes.length; index++) {
      // Masking with 0xFF turns a negative byte into 0..255 so both table indexes stay in range:
      // byte -1 becomes 255, which is written as "FF".
      final int value = bytes[index] & 0xFF;
      hexChars[index * 2] = HEX_ARRAY[value >>> 4];
      hexChars[index * 2 + 1] = HEX_ARRAY[value & 0x0F];
    }
    return new String(hexChars);
  }

  /**
   * 取得在網址後方的token參數
   *
   * @return token參數字串
   */
  public static String getQueryString(final String token) {
    // The token is inserted without URL encoding; the hex output of Encrypt uses only 0-9 and A-F,
    // so it needs none.
    return String.format(Locale.getDefault(), "?token=%s", token);
  }

  /**
   * 取得Time stamp
   */
  public static String getTimeStamp() {
    // Integer division drops the fractional second: 5999 ms gives "5".
    return String.valueOf(
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
  }

  /**
   * 取得電子交會JsonString
   */
  public static String getTokenDataJsonString(final String id, final String birthday, final String timeStamp) {
    final ECSSOTokenData ECSSOTokenData = new ECSSOTokenData();
    ECSSOTokenData.setId_number(id);
    ECSSOTokenData.setBirthday(birthday);
    ECSSOTokenData.setNow(timeStamp);
    return ECSSOTokenData.toJsonString();
  }

  public static void onClick(final BaseActivity baseActivity, final String title, final String urlEC, final String accountAESKey) {
    if(LoginChecker.isLogin(baseActivity)) {
      baseActivity.showProgressDialog();
      // The callback runs later, so the progress dialog shown above is dismissed only inside it,
      // on every path.
      CmsMemberRepository.getInstance().getMemberProfile(baseActivity, apiResult -> {
        // Records whether the tokenized URL was opened, so each branch opens exactly one page.
        boolean opened = false;
        if (apiResult.isSuccess()) {
          final String jsonString = getTokenDataJsonString(apiResult.getData().getAccount(),
                  apiResult.getData().getBirthday().replace("/", ""), getTimeStamp());
          try {
            final String secureBody = Encrypt(jsonString, accountAESKey);
            openWebView(baseActivity, title, urlEC, getQueryString(secureBody));
            opened = true;
          } catch (Exception e) {
            // 加密或開啟失敗時改為不帶token開啟
          }
        }
        // Reached when the profile call fails or encryption throws; the page still opens, but
        // without a token.
        if (!opened) {
          openWebView(baseActivity, title, urlEC, "");
        }
        baseActivity.dismissProgressDialog();
      });
    } else {
      // Logged-out users get the plain URL immediately, with no profile call and no progress
      // dialog.
      openWebView(baseActivity, title, urlEC, "");
    }
  }

  /**
   * 打開電子交會連結
   */
  public static void openWebView(final Context context, final String title, final String url, final String queryString) {
    // Only the base URL is lower-cased, using the default locale; the query string is appended
    // unchanged, so the hex token keeps its upper-case letters.
    final String ecFullUrl = String.format(Locale.getDefault(),
            "%s%s", url.toLowerCase(), queryString);
    final WebActivitySettingHelper webActivitySettingHelper = new WebActivitySettingHelper(context, ecFullUrl);
    webActivitySettingHelper.setTitle(title);
    webActivitySettingHelper.build();
  }
}
