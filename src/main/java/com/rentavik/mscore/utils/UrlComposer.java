/*
 * Builds request URLs as plain strings for three backends: a match service (BASE_URL_V2 plus the
 * match/ segment), a forum and media service (base_url), and a query-style API (BASE_URL_API).
 * Each base is read once from a system property when the class loads, with a built-in default if
 * the property is unset. Every method except the two composeImage overloads first clears one
 * shared static StringBuilder with resetBuilder. It then appends a base, a path and query
 * parameters, and returns the builder's text. The composeImage pair instead fill the img_path
 * format template.
 */
package com.rentavik.mscore.utils;

import android.content.Context;
import android.provider.Settings;

import com.rentavik.mscore.helper.SP;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlComposer {
    private static final int app_id=1;
        /**
         * Query-style API base that ends in x=. Callers append an action name and &-separated
         * parameters directly, so reauthAPI(5) ends in x=auth&uid=5&appid=4.
         */
        public static final String BASE_URL_API = System.getProperty("mscore.api.url", "http://app.chatbackend.example/livescore_development/LiveScore.aspx?x=");
    private static final String base_url = System.getProperty("mscore.forum.url", "http://a.chatbackend.example:5262/");
    private static final String srv_path = base_url+"srv/mscore/";
    /**
     * Format template: the first %s takes the width and the second the source URL, while the
     * height query value stays 0.
     */
    private static final String img_path = base_url+"media/img/fixed?w=%s&h=0&src=%s";
    private static final String img_crp_path = base_url+"media/img/cropsq?r=%s&src=%s";
    /**
     * Shared builder behind almost every method below. Its contents last only until the next
     * resetBuilder call, which is why each method returns toString() as its final step.
     */
    private static final StringBuilder sb = new StringBuilder();
    /**
     * Match-service base, overridable with the mscore.match.url system property. Most V2 methods
     * append V2_DEVELOPMENT right after it.
     */
    private static final String BASE_URL_V2=System.getProperty("mscore.match.url", "http://app.matchprovider.example/");
    private static final String V2_DEVELOPMENT="match/";

//  ========================================================== V2 ========================================
public static String composeImage(String url, int width, String queryMark){
    // Yields the same text as the two-argument overload: width 300 and url a.jpg give <forum
    // base>media/img/fixed?w=300&h=0&src=a.jpg.
    return  String.format(img_path, width+"", url);
}
    /**
     * The url is inserted into the template as given, so it must already be safe inside a query
     * string.
     */
    public static String composeImage(String url,int width){
        return  String.format(img_path, width + "", url);
    }
    /**
     * @param url
     * @param width
     * @return
     */
    public static String composeImageV2(String url,int width) {resetBuilder();
        // Width 120 and url x give <match base>match/image?url=x&w=120. The url is not encoded
        // here.
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("image?url="+url)
                .append("&w="+width);
        return sb.toString();
    }

    /**
     * resize berdasarkan path dan parameternya
     * @param pathImage
     * @param widht
     * @return
     */
    public static String composeImageV2ByWidth(String pathImage,int widht) {resetBuilder();
        // This method skips the match/ segment. Path news/a.png and width 200 give <match
        // base>resources/resize/news/a.png?prop=rw|200.
        sb.append(BASE_URL_V2)
                .append("resources/resize/"+pathImage)
                .append("?prop=rw|"+widht);
        return sb.toString();
    }
    /**
     *
     * Menampilkan pertandingan live
     * @return
     */
    public static String composeLiveV2() {resetBuilder();
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("live");
        return sb.toString();
    }
    /**
     * Menampilkan History Point
     * @return
     */
    public static String composeLastResultMatchV2() {resetBuilder();
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("toprsmatch");
        return sb.toString();
    }
    public static String composeAnnounce() {resetBuilder();
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("announcement");
        return sb.toString();
    }

    /**
     * Menampilkan detil history
     * @param matchId
     * @return
     */
    public static String composeV2HistoryDetail(int matchId) {resetBuilder();
        // matchId 42 gives <match base>match/pdetail?matchid=42.
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("pdetail?matchid="+matchId);
        return sb.toString();
    }

    /**
     * response : - Detail pertandingan  ,headerpertandingan
     * @param matchID
     * @return
     */
    public static String composeDetailMatchV2(long matchID){
        resetBuilder();
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("detailmatch?matchid=" + matchID);
        return sb.toString();

    }


    /**
     * response : - Detail pertandingan  ,headerpertandingan
     * @param matchId
     * @return
     */
    public static String composeHeaderMatchDetail(int matchId){
        resetBuilder();
        // The query key here is idmatch, while detailmatch and the other match calls use matchid.
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("titlematch?idmatch=" + matchId);
        return sb.toString();

    }

    /**
     * response : grafik
     * @param matchId
     * @return
     */
    public static String composePercentage(int matchId) {
        resetBuilder();
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("persenpredik?idmatch=" + matchId);
        return sb.toString();
    }
    /**
     * response : prediksi bintang
     * @param matchId
     * @return
     */
    public static String composePredictV2(int matchId) {
        resetBuilder();
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("getpredik?matchid=" + matchId);
        return sb.toString();
    }

    /**
     * response : komen halaman detil
     * @param matchId
     * @return
     */
    public static String composeMatchCommentV2(int matchId,int page) {
        resetBuilder();
        // The page follows the match id: match 7, page 2 gives
        // …match/listcomment?matchid=7&page=2.
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("listcomment?matchid=" + matchId+"&page="+page);
        return sb.toString();
    }

    /**
     * @param matchId
     * @param half
     * @param full
     * @param score
     * @param goalId
     * @param yellowId
     * @param redId
     * @param bet
     * @return
     */
    public static String composeSubmitPrediction(int matchId,int half, int full, String score, int goalId, int yellowId, int redId,int bet) {
        resetBuilder();
        // The query order differs from the argument order: bet comes before score, and score is
        // last. The score string is appended without encoding, while the integer values are
        // written in decimal.
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("submitpredik?"+
                        "matchid=" + matchId+
                        "&half=" + half+
                        "&full=" + full+
                        "&idgoal=" + goalId+
                        "&idyellow=" + yellowId+
                        "&idred=" + redId+
                        "&bet=" + bet+
                        "&score=" + score);
        return sb.toString();
    }

    /**
     * respon : History Header, Incident Header, Match Result
     * @param matchID
     * @return
     */
    public static String composeLastMatchV2(int matchID) {
        resetBuilder();
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("statistik?matchid=" + matchID);
        return sb.toString();
    }
    /**
     * @param leagueId
     * @return
     */
    public static String composeV2ListResultMatch(int leagueId) {
        resetBuilder();
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("listresult?tour="+leagueId);
        return sb.toString();
    }

    public static String composeV2ListUpcomingMatch(int leagueId) {
        resetBuilder();
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("listupcoming?tour="+leagueId);
        return sb.toString();
    }
    public static String composeV2PredictionSummary() {
        resetBuilder();
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("psummary");
        return sb.toString();
    }
    public static String composeBonusInfo(int matchid) {
        resetBuilder();
        // The path and the query are appended in two steps, giving
        // …match/getdoublebonus?matchid=<id>.
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("getdoublebonus")
                .append("?matchid="+matchid);
        return sb.toString();
    }
    public static String composeV2Version() {
        resetBuilder();
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("version");
        return sb.toString();
    }
/**
 * respon : runtext
 * parameter : - 
 * @return
 */
    public static String composeRunText() {
        resetBuilder();
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("runtext");
        return sb.toString();
    }

    /**
     * respon :News Header
     * @return
     */
    public static String composeNews(int page) {
        resetBuilder();
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("listnews?page="+page);
        return sb.toString();
    }

    public static String composeNewsDetail(int newsId) {
        resetBuilder();
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("newsdetail?idnews="+newsId);
        return sb.toString();
    }

    /**
     * respon : List League
     * @return
     */
    public static String composeLeagueV2() {
        resetBuilder();
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("listtour");
        return sb.toString();
    }

    /**
     * Only the message passes through StringUtils.urlEncode; the numeric match id needs no
     * encoding.
     */
    public static String submitCommentV2(int iddmatch,String message) {
        resetBuilder();
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("comment?matchid="+iddmatch)
                .append("&messg="+ StringUtils.urlEncode(message));
        return sb.toString();
    }
public static String composeUpcomingV2() {
    resetBuilder();
    sb.append(BASE_URL_V2)
            .append(V2_DEVELOPMENT)
            .append("upcoming");
    return sb.toString();
}

    public static String composeFeedback(int id,String mesage) {
        resetBuilder();
        try {
            // Encodes as UTF-8 form data, so spaces become +. If the encoder throws, the stack
            // trace is printed and the unencoded message is used instead.
            mesage = URLEncoder.encode(mesage, "UTF-8").toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The encoded feedback text comes before the category id:
        // …match/feedback?feed=<text>&cat=<id>.
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("feedback?feed="+mesage)
                .append("&cat="+id);
        return sb.toString();
    }
    public static String composeFeedCategory() {
        resetBuilder();
        sb.append(BASE_URL_V2)
                .append(V2_DEVELOPMENT)
                .append("feedcat");
        return sb.toString();
    }

    //========================================================= V2 =======================================


    public static String composeMyProfile() {resetBuilder();
        // Forum URLs from here on start from base_url and have no match/ segment.
        sb.append(base_url)
                .append("forum/profile/my");
        return sb.toString();
    }
    public static String composeAvatarEdit(String target) {resetBuilder();
        sb.append(base_url)
                .append("forum/profile/edit_avatar?avatar="+target);
        return sb.toString();
    }
    /**
     * parameter
     *
     * id = {category_id}
     * page = {page}

     - uri : /forum/thread/list?catid=[category_id]&page=[page_no]
     * @param categoryId
     * @param pageNo
     * @return
     */
    public static String composeLoungeCategory(long categoryId, int pageNo) {resetBuilder();
        // categoryId 3 and pageNo 2 give <forum base>forum/thread/list?catid=3&page=2.
        sb.append(base_url)
                .append("forum/thread/list?catid="+categoryId)
                .append("&page="+pageNo);
        return sb.toString();
    }

    /**
     *  uri : /forum/thread/detail?tid=[thread_id]
     * @param threadId
     * @return
     */
    public static String composeLoungeThreadDetail(long threadId) {resetBuilder();
        sb.append(base_url)
                .append("forum/thread/detail?tid="+threadId);
        return sb.toString();
    }

    /**
     * uri : /forum/post/list?tid=[tid]&page=[page_no]
     * @param threadId
     * @param pageNo
     * @return ListPost
     */
    public static String composeLoungeThreadPosts(long threadId, int pageNo) {resetBuilder();
        sb.append(base_url)
                .append("forum/post/list?tid="+threadId)
                .append("&page="+pageNo);
        return sb.toString();
    }
    public static String composeFollowThread(long threadId) {resetBuilder();
        sb.append(base_url)
                .append("forum/thread/follow?tid="+threadId);
        return sb.toString();
    }
    public static String composeUploadImage() {resetBuilder();
        sb.append(base_url)
                .append("media/img/upload");
        return sb.toString();
    }


    /**
     * uri : /forum/home/mscore
     * @return
     */
    public static String composeLoungeHome(){resetBuilder();
        sb.append(base_url)
                .append("forum/home/mscore");

        return sb.toString();
    }



    public static String composeEditThread(long threadId, String title, String content){resetBuilder();
        // The title and content are inserted as passed, so callers must encode any &, = or spaces
        // before calling.
        sb.append(base_url)
                .append("forum/thread/edit?tid="+threadId)
                .append("&title="+title)
                .append("&content="+content);
        return sb.toString();
    }

    public static String composeCreatePost(long threadId, String content) {resetBuilder();
        // The content goes in without encoding, after the thread id.
        sb.append(base_url)
                .append("forum/post/add?tid="+threadId)
                .append("&content="+content);
        return sb.toString();
    }
    public static String composeFollowThreadList() {resetBuilder();
        sb.append(base_url)
                .append("forum/thread/followlist");
        return sb.toString();
    }

    public static String reauthAPI(int uid) {resetBuilder();
        // Uses the query-style base. The appid value is fixed in the string rather than taken from
        // the app_id field.
        sb.append(BASE_URL_API)
                .append("auth&uid="+uid+"&appid=4");
        return sb.toString();
    }
    /**
     * ini update device
     *
     uri : /auth?str=[username]|[password]&str_dev=[gcm_id|url_pp|browser|device_id|app_id|version_id|v2.0b]

     request : str
     value   : username|password

     request : str_dev
     value   : device data, each part url-encoded; device_id falls back to ANDROID_ID
     * @return
     */
    public static String authForum(Context c,String gcm_id,String url_pp,String browser,String deviceId,String app_id,String version_id) {
        resetBuilder();
        // Reads the platform ANDROID_ID first; it is used only when the caller's deviceId is
        // empty.
        String preDeviceId = Settings.Secure.getString(c.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String managedDeviceid = StringUtils.isEmpty(deviceId) ? preDeviceId : deviceId;
        // Builds the seven-part str_dev value. Each caller-supplied part is URL-encoded separately
        // and then joined with |, and the fixed v2.0b tag closes the list.
        String pre_auth_dev=
                StringUtils.urlEncode(gcm_id)
                        +"|"+ StringUtils.urlEncode(url_pp)
                        +"|"+ StringUtils.urlEncode(browser)
                        +"|"+ StringUtils.urlEncode(managedDeviceid)//device_id
                        +"|"+ StringUtils.urlEncode(app_id)
                        +"|"+ StringUtils.urlEncode(version_id)
                        +"|v2.0b"
                ;
        // The stored credentials are read from preferences with "" passed as the default for each
        // key.
        String username = SP.getPref(c, "username","");

            String pwd = SP.getPref(c, "pwd","");
            resetBuilder();
            // str carries the encoded username and password joined by a literal |. pre_auth_dev is
            // appended as is because its parts were encoded above.
            sb.append(base_url).append("srv/mscore/auth?str=")
                    .append(StringUtils.urlEncode(username))
                    .append("|")
                    .append(StringUtils.urlEncode(pwd))
                    .append("&str_dev=")
                    .append(pre_auth_dev);

            return sb.toString();
    }
    public static String composeMyThreadList()
    {
        resetBuilder();
        sb.append(base_url)
                .append("forum/thread/mylist");
        return sb.toString();
    }
    public static String composeCreateThread(int catid,String title,String content)
    {
        resetBuilder();
        // The title and content are appended unencoded, after the category id.
        sb.append(base_url)
                .append("forum/thread/add?catid="+catid)
                .append("&title="+title)
                .append("&content="+content);
        return sb.toString();
    }

    /**
     * @param postId
     * @param reportedId
     * @param roomId
     * @return
     */
    public static String composeReportPost(long postId,long reportedId,long roomId) {resetBuilder();
        // postId, reportedId and roomId become the id, to and tid parameters, in that order.
        sb.append(base_url)
                .append("forum/post/report?id="+postId)
                .append("&to="+reportedId)
                .append("&tid="+roomId);
        return sb.toString();
    }
    public static String composeReadPm(String msgids) {resetBuilder();
        sb.append(base_url)
                .append("forum/pm/received?ids="+msgids);

        return sb.toString();
    }
    public static String composePmDetailList(long myId) {resetBuilder();
        sb.append(base_url)
                .append("forum/pm/detail?to="+myId);
        return sb.toString();
    }
    public static String composeEditPost(long postId, String message) {resetBuilder();
        sb.append(base_url)
                .append("forum/post/edit?id="+postId)
                .append("&content="+message);
        return sb.toString();
    }
    /**
     * setting aplikasi berdasarkan key
     * @param key
     */
    public static String composeSetting(String key) {resetBuilder();
        // Query-style base again: key k gives …x=setting&key=k, with k unencoded.
        sb.append(BASE_URL_API)
                .append("setting&key="+key);
        return sb.toString();
    }
    public static String composeSendPm(long to,String message) {resetBuilder();
        sb.append(base_url)
                .append("forum/pm/send?to="+to)
                .append("&message="+message);
        return sb.toString();
    }

    //=============================================================

    private static void resetBuilder(){
        // Setting the length to 0 empties the builder but keeps its allocated capacity for the
        // next URL.
        sb.setLength(0);
    }

}
