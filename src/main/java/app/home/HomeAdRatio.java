/*
 * Picks the width:height ratio string for the home ad area. A non-empty ratio from the home ad's
 * size settings is used only when the home style is "1" or "3". Otherwise a fixed ratio is chosen
 * from the navigation bar type and whether the home top list is empty, or an empty string is
 * returned.
 */
package app.home;

import appconfig.AppConfig;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.helper.ImagesHelper;
import com.ixvovo.mmrmbase.helper.InformationHelper;
import com.ixvovo.mmrmbase.helper.LocalConfigHelper;

public class HomeAdRatio {

    public static String getHomeRatio() {
        LocalConfigHelper localConfigHelper = AppConfig.getInstance().getLocalConfigHelper();
        ImagesHelper imagesHelper = AppConfig.getInstance().getImagesHelper();

        String pageStyle = AppConfig.getInstance().getLocalConfigHelper().getHomeStyle();
        // Because || stops at the first true test, the configured ratio is read only for style "1"
        // or "3". For example, style "2" falls back even when a configured ratio exists.
        if(!(TextUtils.equals(pageStyle, "1")||TextUtils.equals(pageStyle, "3")) || TextUtils.isEmpty(imagesHelper.getHomeAd().getSize_ratio().getDimenRatio())){
            InformationHelper informationHelper = AppConfig.getInstance().getInformationHelper();
            String ratio = "";
            // With a transparent bar, only an empty top list gives a ratio ("375:404" for style
            // "1" or "3"). A non-empty top list leaves the ratio empty.
            if (TextUtils.equals(localConfigHelper.getHomeNavigationBarType(), "transparent")) {   //透明
                if (informationHelper.getHome().getTop().isEmpty()) {
                    switch (AppConfig.getInstance().getLocalConfigHelper().getHomeStyle()) {
                        case "1":
                        case "3": {
                            ratio = "375:404";
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            } else {
                if (!informationHelper.getHome().getTop().isEmpty()) {
                    switch (AppConfig.getInstance().getLocalConfigHelper().getHomeStyle()) {
                        case "1":
                        case "3": {
                            ratio = "375:275";
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                } else {
                    switch (AppConfig.getInstance().getLocalConfigHelper().getHomeStyle()) {
                        case "1":
                        case "3": {
                            ratio = "375:340";
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            }
            // Each switch re-reads the style, so any style other than "1" or "3" reaches here with
            // an empty string.
            return ratio;
        }else{
            return imagesHelper.getHomeAd().getSize_ratio().getDimenRatio();
        }
    }
}
