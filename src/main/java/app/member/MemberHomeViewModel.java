/*
 * Loads what the member home page shows: the name, level title, point total, card list with a
 * selected card, and the configured main buttons. fetchMemberProfile starts two independent
 * chains. One goes profile, then name and contact lookup, then card list and points; the other
 * goes summary, then level information, then level title. Each request pushes a loading tag, and
 * its callback pops that same tag after handling success or failure. The selected card is saved as
 * the default card number in CustomMemberPrefs, so a later load selects it again.
 */
package app.member;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.ixvovo.beyondplaza.model.AllCardByIDBean;
import com.ixvovo.beyondplaza.model.ApiResult;
import com.ixvovo.beyondplaza.model.MemberContactByIDBean;
import com.ixvovo.beyondplaza.model.PointByMemberIDBean;
import com.ixvovo.beyondplaza.model.local.MemberCardListData;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.model.local.RequestErrorMessage;
import com.ixvovo.mmrmnetwork.model.level.LevelInformationBean;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.mmrmnetwork.model.member.MemberSummaryResponse;

import collection.CollectionUtils;

import appconfig.AppConfig;

import app.data.BeyondRepository;
import app.data.CmsMemberRepository;
import app.prefs.CustomMemberPrefs;
import app.viewmodel.BaseViewModel;

import java.util.List;

import com.annimon.stream.IntPair;
import com.annimon.stream.Stream;

public class MemberHomeViewModel extends BaseViewModel {

    private final CmsMemberRepository memberRepository = CmsMemberRepository.getInstance();
    private final BeyondRepository cardRepository = BeyondRepository.getInstance();
    private final MutableLiveData<String> name = new MutableLiveData<>();
    private final MutableLiveData<String> levelTitle = new MutableLiveData<>();
    private final MutableLiveData<List<ButtonBean>> buttons = new MutableLiveData<>();
    private final MutableLiveData<MemberCardListData> selectedCard = new MutableLiveData<>();
    private final MutableLiveData<List<MemberCardListData>> cardList = new MutableLiveData<>();
    private final MutableLiveData<String> points = new MutableLiveData<>();

    public MemberHomeViewModel(Application app) {
        super(app);
        // Buttons come from the app config rather than the network, so they are posted once, at
        // construction.
        loadMainButtons();
    }

    private void loadMainButtons(){
        buttons.postValue(Stream.of(AppConfig.getInstance().getPageConfig().getMemberHome().getMain_button()).toList());
    }

    public void selectCard(int position) {
        // Does nothing before the card list is set; position must be a valid index into the
        // current list.
        if(cardList.getValue() != null){
            MemberCardListData selected = cardList.getValue().get(position);
            if(selected != null){
                // Saving the number before posting is what lets isSelectedCard find this card
                // again on the next list load.
                CustomMemberPrefs.setDefaultCardNumber(getApplication(), selected.getCardNumber());
                selectedCard.postValue(selected);
            }
        }
    }
    public MutableLiveData<String> getPoints() {
        return points;
    }

    public MutableLiveData<String> getLevelTitle() {
        return levelTitle;
    }


    public void fetchMemberContact(String account,String memberName) {
        pushLoading("memberContactByID");
        // account and memberName are carried through the callback because the card list needs the
        // name and both follow-up requests need the account.
        cardRepository.getMemberContact(getApplication(), account, result ->
                onMemberContactLoaded(account, memberName,"memberContactByID", result));
    }

    public MutableLiveData<List<ButtonBean>> getButtons() {
        return buttons;
    }


    public MutableLiveData<String> getName() {
        return name;
    }

    public MutableLiveData<MemberCardListData> getSelectedCard() {
        return selectedCard;
    }

    public void fetchMemberProfile() {
        pushLoading("member_profile");
        // Profile and summary requests run side by side, each under its own loading tag.
        memberRepository.getMemberProfile(getApplication(), result -> onMemberProfileLoaded("member_profile", result));
        pushLoading("member_summary");
        memberRepository.getMemberSummary(getApplication(), result -> onMemberSummaryLoaded("member_summary", result));
    }

    public void refresh(){
        fetchMemberProfile();
    }

    private void onMemberContactLoaded(String account,String memberName, String tag, ApiResult<MemberContactByIDBean> result) {
        if(result.isSuccess()){
            // An empty LPK03 skips the card list but still fetches points; a failed lookup fetches
            // neither.
            if(!TextUtils.isEmpty(result.getData().getLPK03())){
                fetchAllCards(account,result.getData(),memberName);
            }
            fetchPoints(account);
        }else{
            showError(result.getApiError().getRequestErrorMessage());
        }
        // Follow-up requests push their own tags before this tag is popped.
        popLoading(tag);
    }

    private void fetchAllCards(String account,MemberContactByIDBean memberContactByIDBean,String memberName) {
        pushLoading("getAllCardDataById");
        cardRepository.getAllCards(getApplication(), account,
                result -> onAllCardsLoaded(memberName,memberContactByIDBean, "getAllCardDataById", result));
    }

    private void onAllCardsLoaded(String memberName,MemberContactByIDBean memberContactByIDBean,String tag, ApiResult<List<AllCardByIDBean>> result) {
        if(result.isSuccess()){
            List<MemberCardListData> cards = Stream.of(result.getData()).map(
                    card-> buildMemberCard(memberName, memberContactByIDBean,card)
            ).toList();
            if(!CollectionUtils.isEmpty(cards)){
                // setValue rather than postValue, so selectCard below reads the new list from
                // getValue right away.
                cardList.setValue(cards);
                // falls back to the first card when none matches the stored default
                IntPair<MemberCardListData> selected = Stream.of(cards).findIndexed(
                        (position,c)-> isSelectedCard(position,c)
                ).orElse(new IntPair<>(0, new MemberCardListData()));
                // Only the index is used, and the placeholder card in the fallback pair is
                // discarded. E.g. with cards A, B, C and stored default B, index 1 is selected;
                // with no match, index 0 is selected.
                selectCard(selected.getFirst());
            }
        }else{
            showError(result.getApiError().getRequestErrorMessage());
        }
        popLoading(tag);
    }

    /**
     * position is not used; a card matches when its number equals the stored default, and
     * TextUtils.equals also counts two nulls as equal.
     */
    private boolean isSelectedCard(int position,MemberCardListData c){
        return TextUtils.equals(c.getCardNumber(), CustomMemberPrefs.getDefaultCardNumber(getApplication()));
    }

    private static MemberCardListData buildMemberCard(String memberName,MemberContactByIDBean memberContactByIDBean,AllCardByIDBean allCardByIDBean){
        MemberCardListData memberCard = new MemberCardListData();
        memberCard.setMemberName(memberName);
        memberCard.setCardNumber(allCardByIDBean.getLPJ03());//Card number
        memberCard.setCarType(allCardByIDBean,memberContactByIDBean);//Card type
        return memberCard;
    }

    private void fetchPoints(String account) {
        pushLoading("getPointByMemberID");
        // Looks the contact up again by account to get LPK01, which the points request is keyed
        // by.
        BeyondRepository.getInstance().getMemberContact(getApplication(), account,
                result -> onMemberContactForPoints("getPointByMemberID", result));
    }

    private void onMemberContactForPoints(String tag, ApiResult<MemberContactByIDBean> result) {
        if(result.isSuccess()){

            // The points request pushes no loading tag, so the getPointByMemberID tag below is
            // popped before the points arrive.
            cardRepository.getPointsByMemberId(getApplication(), result.getData().getLPK01(),
                    result2 -> onPointsLoaded(result2));
        }else{
            showError(result.getApiError().getRequestErrorMessage());
        }
        popLoading(tag);
    }

    private void onPointsLoaded(ApiResult<PointByMemberIDBean> result){
        if(result.isSuccess()){
            // The value is cast to int before being turned into text; a failed result leaves
            // points unchanged and shows no error.
            points.postValue(String.valueOf((int)result.getData().getLPJ12()));
        }
    }

    private void onMemberProfileLoaded(String tag, ApiResult<MemberProfileDataBean> result) {
        // A failed profile load shows no error and starts none of the contact, card or points
        // requests.
        if (result.isSuccess()) {
            name.setValue(result.getData().getName());
            fetchMemberContact(result.getData().getAccount(),result.getData().getName());
        }
        popLoading(tag);
    }

    private void onMemberSummaryLoaded(String tag, ApiResult<MemberSummaryResponse.Results> result) {
        if (result.isSuccess()) {
            // Only the current level's id is used for the follow-up lookup.
            fetchLevelInformation(result.getData().getLevel_summary().getCurrent_level().getLevel_id());
        }
        popLoading(tag);
    }

    private void fetchLevelInformation(int levelId) {
        pushLoading("level_information");
        memberRepository.getLevelInformation(getApplication(), levelId, result -> onLevelInformationLoaded("level_information", result));

    }

    private void onLevelInformationLoaded(String tag, ApiResult<LevelInformationBean> result) {
        if (result.isSuccess()) {
            levelTitle.setValue(result.getData().getTitle());
        }
        popLoading(tag);
    }

    public void showError(RequestErrorMessage requestErrorMessage) {
        // Status 2 is set before the alert; failed contact, card list and points-contact results
        // all end up here.
        setViewStatus(2);
        postAlertMessage(requestErrorMessage);
    }
}
