/*
 * Declares the integer ids that the views and layout elements of this Android app are looked up
 * by, one public static final int per name, with an empty constructor as the only other member.
 * Other classes read the values directly. Each one is a compile-time constant, so javac copies the
 * number into every class that uses it, and a changed value takes effect there only after that
 * class is recompiled as well. Fields are listed by name in character-code order: uppercase
 * letters first, then underscore, then lowercase. That order says nothing about the numbers. Every
 * field is final and nothing here changes after class loading, so reads need no call order or
 * locking.
 */
package cn.ixlerix.android.hyt.CECCLUB;

/**
 * The class is final, so it cannot be subclassed, and all of its members are static, so callers
 * write R$id.someName without an instance. The dollar sign is part of this top-level class's own
 * name, so Java source has to spell it R$id. Its binary name is the same as the one a nested class
 * id inside a class R of this package would have.
 */
public final class R$id
{
    /**
     * Capitalised names sort ahead of every lowercase one, which is why Container, ItemImage and
     * ItemText open the list. Java names are case-sensitive, so ItemText (2131165529) and itemText
     * (2131165693) are two separate constants with different values. Looking up one where the
     * other was meant asks for a different id.
     */
    public static final int Container = 2131165553;
    public static final int ItemImage = 2131165528;
    public static final int ItemText = 2131165529;
    /**
     * about, feedback, refreshMenu, systemSeting and update hold the five highest values in the
     * class, 2131165726 to 2131165730. They sit far apart in this listing because the listing
     * follows names, not values.
     */
    public static final int about = 2131165728;
    public static final int accountLayout = 2131165210;
    public static final int actTitle = 2131165507;
    public static final int addressTxt = 2131165379;
    public static final int againApply = 2131165473;
    public static final int appImg = 2131165215;
    public static final int applauseBtn = 2131165595;
    public static final int applauseTxt = 2131165596;
    public static final int applyLayout = 2131165222;
    public static final int applyTime = 2131165237;
    /**
     * Several name groups share roles but not ids. appointHeadImg to appointAgree span 2131165249
     * to 2131165260, exhibitorHeadImg to exhibitorAgree span 2131165382 to 2131165392, and
     * friendHeadImg to friendAgree span 2131165427 to 2131165434. So the same role, for example
     * Agree, is 2131165260, 2131165392 or 2131165434 depending on the group, and the ids cannot be
     * swapped between groups.
     */
    public static final int appointActivity = 2131165258;
    public static final int appointAgree = 2131165260;
    public static final int appointAgreeBtn = 2131165253;
    public static final int appointComp = 2131165252;
    public static final int appointGuest = 2131165259;
    public static final int appointHeadImg = 2131165249;
    public static final int appointIgnoreBtn = 2131165254;
    public static final int appointLeave = 2131165256;
    public static final int appointLeaveMsgTxt = 2131165257;
    public static final int appointName = 2131165250;
    public static final int appointPosition = 2131165251;
    public static final int arrowImge = 2131165480;
    public static final int arrow_user = 2131165701;
    public static final int askBtn = 2131165599;
    public static final int askTxt = 2131165600;
    public static final int assistantLayout = 2131165243;
    public static final int attentionBtn = 2131165687;
    public static final int avatarImg = 2131165346;
    /**
     * The two chat sides use consecutive values: avatar_chat_left 2131165283, chat_left_layout
     * 284, message_chat_left 285, then avatar_chat_right 286, chat_right_layout 287 and
     * message_chat_right 288. In this listing, though, they are scattered under a, c and m.
     */
    public static final int avatar_chat_left = 2131165283;
    public static final int avatar_chat_right = 2131165286;
    public static final int avatorImg = 2131165441;
    /**
     * Because this field (like every other here) is a static final int with a constant
     * initializer, it is a constant expression. It can therefore label a case in a switch over a
     * view id. Two case labels with equal values would not compile, so such a switch relies on the
     * ids it names staying distinct.
     */
    public static final int backBtn = 2131165330;
    public static final int badger = 2131165263;
    public static final int baseLayout = 2131165449;
    public static final int bgLayout = 2131165558;
    public static final int bidatiTxt = 2131165590;
    public static final int bigImageView = 2131165262;
    public static final int bigOrSmallTxt = 2131165242;
    public static final int boothBtn = 2131165363;
    public static final int boothLayout = 2131165403;
    public static final int boothTxt = 2131165368;
    public static final int booth_plan_layout = 2131165458;
    public static final int bottomLayout = 2131165199;
    public static final int broadcastImg = 2131165349;
    public static final int btnClose = 2131165466;
    public static final int btnName = 2131165281;
    /**
     * btn_back, btn_cancel_id and btn_send_id take 2131165195 to 2131165197. btn_send, despite its
     * similar name, is 2131165541, so btn_send and btn_send_id are unrelated ids.
     */
    public static final int btn_back = 2131165195;
    public static final int btn_cancel_id = 2131165196;
    public static final int btn_refresh = 2131165329;
    public static final int btn_send = 2131165541;
    public static final int btn_send_id = 2131165197;
    /**
     * button (2131165639) and button1 (2131165642) are not neighbours by value: linearLayout (640)
     * and text (641) lie between them. A digit suffix in these names does not imply consecutive
     * values. imageView (2131165461) and imageView1 (2131165218) show the same thing.
     */
    public static final int button = 2131165639;
    public static final int button1 = 2131165642;
    public static final int buttonLayoutId = 2131165198;
    public static final int cancleBtn = 2131165276;
    public static final int cententLayout = 2131165395;
    public static final int certificateText = 2131165704;
    public static final int chat_left_layout = 2131165284;
    public static final int chat_right_layout = 2131165287;
    /**
     * checkBox (2131165289) and checkbox (2131165302) differ only in the case of one letter, yet
     * they are distinct constants with values thirteen apart. checkBoxBtn (2131165304) is a third
     * id. Picking the wrong spelling compiles and yields a different id.
     */
    public static final int checkBox = 2131165289;
    public static final int checkBoxBtn = 2131165304;
    public static final int checkbox = 2131165302;
    public static final int chinaLayout = 2131165679;
    public static final int collectBtn = 2131165645;
    public static final int collectImg = 2131165483;
    public static final int collectMarkImg = 2131165613;
    public static final int compProText = 2131165413;
    public static final int compText = 2131165559;
    public static final int compTxt = 2131165442;
    public static final int company = 2131165204;
    public static final int compereTxt = 2131165489;
    /**
     * The completeUser and completeInfor names fill 2131165307 to 2131165324. Each of them is
     * separate from the user names further down, for example completeUserName 2131165311 against
     * userName 2131165657. So a field on one screen cannot be reached through the other group's
     * id.
     */
    public static final int completeInforEditTxt = 2131165317;
    public static final int completeInforTagTxt = 2131165316;
    public static final int completeUserCity = 2131165314;
    public static final int completeUserComp = 2131165312;
    public static final int completeUserDescribe = 2131165323;
    public static final int completeUserDescribeEditTxt = 2131165324;
    public static final int completeUserDescribeLayout = 2131165322;
    public static final int completeUserEmail = 2131165321;
    public static final int completeUserHeadImg = 2131165308;
    public static final int completeUserHeadLayout = 2131165307;
    public static final int completeUserMobile = 2131165318;
    public static final int completeUserName = 2131165311;
    public static final int completeUserPosition = 2131165313;
    public static final int completeUserProfession = 2131165315;
    public static final int completeUserQQ = 2131165320;
    public static final int completeUserScrollView = 2131165306;
    public static final int completeUserTag = 2131165309;
    public static final int completeUserTagImg = 2131165310;
    public static final int completeUserWeixin = 2131165319;
    public static final int completionEdit = 2131165326;
    public static final int contactBtn = 2131165402;
    public static final int contactLayout = 2131165400;
    public static final int contactTxt = 2131165401;
    public static final int content = 2131165337;
    public static final int contentEdit = 2131165358;
    public static final int contentLayout = 2131165265;
    public static final int contentTxt = 2131165649;
    public static final int copyright = 2131165203;
    public static final int countdownLayout = 2131165537;
    public static final int createAt = 2131165698;
    /**
     * left (2131165503), date (504), time (505) and middle (506) are consecutive, with leftLayout
     * at 502. date and time are therefore one apart by value even though the listing places them
     * far apart.
     */
    public static final int date = 2131165504;
    public static final int dateTimeTxt = 2131165331;
    public static final int datumTxt = 2131165591;
    public static final int datumlayout = 2131165604;
    public static final int delBtn = 2131165499;
    public static final int delDisTxt = 2131165647;
    public static final int delTxt = 2131165356;
    public static final int describeItem = 2131165333;
    public static final int describeItemContent = 2131165334;
    public static final int describeTxtLayout = 2131165332;
    public static final int descriptionTxt = 2131165709;
    public static final int despLayout = 2131165721;
    public static final int despTitleLayout = 2131165722;
    public static final int despTitleTxt = 2131165723;
    public static final int downloadbar = 2131165229;
    public static final int editLayout = 2131165357;
    public static final int emailCont = 2131165453;
    public static final int emailLayout = 2131165233;
    public static final int emailTxt = 2131165234;
    public static final int essayQuestionEdit = 2131165374;
    public static final int eventBtn = 2131165552;
    public static final int eventInfoShareBtn = 2131165381;
    public static final int eventInfoTxt = 2131165380;
    public static final int exNameTxt = 2131165396;
    public static final int exhibitorActivity = 2131165390;
    public static final int exhibitorAgree = 2131165392;
    public static final int exhibitorAppointBtn = 2131165386;
    public static final int exhibitorComp = 2131165385;
    public static final int exhibitorDescribeLayout = 2131165387;
    public static final int exhibitorDescribeMsg = 2131165388;
    public static final int exhibitorDescribeTxt = 2131165389;
    public static final int exhibitorGuest = 2131165391;
    public static final int exhibitorHeadImg = 2131165382;
    public static final int exhibitorIcon = 2131165367;
    public static final int exhibitorName = 2131165383;
    public static final int exhibitorNameTxt = 2131165418;
    public static final int exhibitorPosition = 2131165384;
    public static final int exhibitorSNTxt = 2131165419;
    public static final int explanation = 2131165202;
    public static final int favoritLayout = 2131165478;
    public static final int favoriteBtn = 2131165479;
    public static final int favoriteImg = 2131165397;
    public static final int favoriteLayout = 2131165501;
    public static final int favoriteTagImg = 2131165420;
    public static final int fax = 2131165208;
    public static final int feedback = 2131165729;
    public static final int feedbackLayout = 2131165239;
    public static final int feedbackTxt = 2131165241;
    public static final int feedbackTxtTag = 2131165240;
    public static final int fileName = 2131165474;
    public static final int fileSize = 2131165475;
    public static final int fill = 2131165185;
    public static final int flagText = 2131165560;
    /**
     * floorTxt (2131165278) and floorListView (2131165279) are adjacent, while floorTxtBtn is
     * 2131165459. A shared prefix does not place names in one value block.
     */
    public static final int floorListView = 2131165279;
    public static final int floorTxt = 2131165278;
    public static final int floorTxtBtn = 2131165459;
    public static final int flowerBtn = 2131165632;
    public static final int flowerImg = 2131165633;
    public static final int flowerLayout = 2131165444;
    public static final int flowerTxt = 2131165445;
    public static final int footer = 2131165339;
    public static final int footerTxt = 2131165470;
    public static final int formLayout = 2131165225;
    public static final int freindBtn = 2131165692;
    public static final int friendActivity = 2131165432;
    public static final int friendAgree = 2131165434;
    public static final int friendComp = 2131165430;
    public static final int friendGuest = 2131165433;
    public static final int friendHeadImg = 2131165427;
    public static final int friendName = 2131165428;
    public static final int friendPosition = 2131165429;
    public static final int friendScrollView = 2131165426;
    public static final int fromLayout = 2131165697;
    public static final int gallery = 2131165716;
    public static final int goBtn = 2131165588;
    public static final int grid = 2131165713;
    public static final int gridView = 2131165299;
    public static final int gridViewLayout = 2131165538;
    public static final int guanggaoImg = 2131165527;
    public static final int guestBtn = 2131165551;
    public static final int guestItemLayout = 2131165592;
    public static final int guestLayout = 2131165606;
    public static final int guestName = 2131165290;
    public static final int guestSubLayout = 2131165619;
    public static final int guestTag = 2131165618;
    public static final int guesterCompTxt = 2131165612;
    public static final int guesterInfoLayout = 2131165440;
    public static final int guesterInfoMainLayout = 2131165439;
    public static final int guesterInfoScheduleLayout = 2131165435;
    public static final int guesterTxt = 2131165438;
    public static final int guideInforLayout = 2131165456;
    public static final int guidewebview = 2131165457;
    public static final int gusterName = 2131165497;
    public static final int headLayout = 2131165248;
    /**
     * The head_ group covers 2131165579 to 2131165583, with head_contentLayout lowest and
     * head_lastUpdatedTextView highest. These names sort after headLayout and before
     * headerLayoutParent because the underscore comes after uppercase and before lowercase
     * letters.
     */
    public static final int head_arrowImageView = 2131165580;
    public static final int head_contentLayout = 2131165579;
    public static final int head_lastUpdatedTextView = 2131165583;
    public static final int head_progressBar = 2131165581;
    public static final int head_tipsTextView = 2131165582;
    public static final int headerLayoutParent = 2131165471;
    public static final int headerlayout = 2131165487;
    public static final int horizontal = 2131165186;
    public static final int horizontalScrollLayout = 2131165512;
    public static final int hostLayout = 2131165614;
    public static final int hostSubLayout = 2131165616;
    public static final int hostTag = 2131165615;
    /**
     * iamgeLayout1, image1, iamgeLayout2 and image2 take the interleaved values 2131165717, 718,
     * 719 and 720. The names are used exactly as spelled. The similar imageLayout (2131165533) and
     * imageView (2131165461) are other ids, and so is iamgeView (2131165463).
     */
    public static final int iamgeLayout1 = 2131165717;
    public static final int iamgeLayout2 = 2131165719;
    public static final int iamgeView = 2131165463;
    public static final int image = 2131165534;
    public static final int image1 = 2131165718;
    public static final int image2 = 2131165720;
    public static final int imageLayout = 2131165533;
    public static final int imageMoreLayout = 2131165710;
    public static final int imageTextTxt = 2131165602;
    public static final int imageView = 2131165461;
    public static final int imageView1 = 2131165218;
    public static final int imgLayout = 2131165261;
    public static final int imgNumTxt = 2131165724;
    public static final int img_favorite = 2131165375;
    public static final int imgeBar = 2131165465;
    public static final int includeLayout = 2131165394;
    public static final int indexLayout = 2131165535;
    public static final int inputEdit = 2131165273;
    public static final int inputMark = 2131165705;
    public static final int inputTxt = 2131165305;
    public static final int intorLayout = 2131165490;
    public static final int intorTxt = 2131165492;
    public static final int introCont = 2131165454;
    public static final int introducTag = 2131165406;
    public static final int introducTxt = 2131165407;
    public static final int introductLayout = 2131165405;
    public static final int issueTime = 2131165646;
    public static final int itemImage = 2131165694;
    public static final int itemLayout = 2131165431;
    public static final int itemName = 2131165691;
    public static final int itemText = 2131165693;
    /**
     * item_text (2131165494) is a third id next to itemText (2131165693) and ItemText
     * (2131165529). The three names differ only by case or by an underscore, and each maps to its
     * own number.
     */
    public static final int item_text = 2131165494;
    public static final int ivItemPortrait = 2131165684;
    public static final int jiabingBtn = 2131165629;
    public static final int jianJieTxt = 2131165477;
    public static final int keyEdit = 2131165671;
    public static final int keyLayout = 2131165669;
    public static final int keyTxt = 2131165670;
    public static final int layout = 2131165557;
    public static final int layout1 = 2131165513;
    public static final int layout6 = 2131165370;
    public static final int layoutImage = 2131165460;
    public static final int leaveLayout = 2131165255;
    public static final int left = 2131165503;
    public static final int leftImge = 2131165280;
    public static final int leftLayout = 2131165502;
    public static final int line = 2131165378;
    public static final int line1 = 2131165232;
    public static final int line2 = 2131165236;
    public static final int line3 = 2131165238;
    public static final int line4 = 2131165404;
    public static final int lineId = 2131165344;
    public static final int lineView = 2131165467;
    public static final int linearLayout = 2131165640;
    public static final int linearLayout2 = 2131165412;
    public static final int linearLayoutBott = 2131165300;
    public static final int listHeaderLoadLyaout = 2131165485;
    public static final int listHeaderlayout = 2131165488;
    public static final int listId = 2131165345;
    public static final int listItemArrowImg = 2131165524;
    public static final int listItemImg = 2131165522;
    public static final int listItemLayout = 2131165416;
    public static final int listItemTotle = 2131165525;
    public static final int listItemTxt = 2131165523;
    /**
     * listLayout (2131165342), liveHeaderLayout (343), lineId (344) and listId (345) are
     * consecutive by value even though lineId is listed well before the other three.
     */
    public static final int listLayout = 2131165342;
    public static final int listPop = 2131165564;
    public static final int listView = 2131165472;
    /**
     * list_item_layout (2131165500) and listItemLayout (2131165416) are separate ids. The
     * underscore form sorts after listView, and the camel-case form sorts earlier, between
     * listItemImg and listItemTotle.
     */
    public static final int list_item_layout = 2131165500;
    public static final int listviewLayout = 2131165484;
    public static final int liveHeaderLayout = 2131165343;
    public static final int loadingLayout = 2131165468;
    public static final int loginBtn = 2131165549;
    public static final int loginButton = 2131165518;
    public static final int lyRightLayout = 2131165690;
    public static final int mainLayout = 2131165209;
    public static final int mainLinearLayout = 2131165224;
    public static final int maintabitemLayout = 2131165532;
    public static final int mediaTxt = 2131165540;
    /**
     * meetingPlaceTxt (2131165617) and meetingplaceTxt (2131165611) differ only in the case of the
     * P, and they map to different ids six apart.
     */
    public static final int meetingPlaceTxt = 2131165617;
    public static final int meetingplaceTxt = 2131165611;
    public static final int memoTxt = 2131165481;
    public static final int message = 2131165338;
    public static final int message_chat_left = 2131165285;
    public static final int message_chat_right = 2131165288;
    public static final int middle = 2131165506;
    public static final int mobileLayout = 2131165680;
    public static final int mobilePhone = 2131165676;
    public static final int moreBar = 2131165711;
    public static final int moreDataLayout = 2131165493;
    public static final int motifTxt = 2131165610;
    public static final int msgTxt = 2131165211;
    public static final int myAbout = 2131165547;
    public static final int myAppoint = 2131165545;
    public static final int myGuest = 2131165544;
    public static final int myInfor = 2131165542;
    public static final int myRecommer = 2131165546;
    public static final int myShedule = 2131165543;
    public static final int mySheduleTwo = 2131165548;
    public static final int nameTelTxt = 2131165231;
    public static final int nameText = 2131165266;
    public static final int nameTxt = 2131165216;
    public static final int negativeBtn = 2131165341;
    public static final int newName = 2131165510;
    public static final int newTime = 2131165511;
    public static final int nickNameText = 2131165685;
    public static final int noBtn = 2131165301;
    public static final int noteTxt = 2131165217;
    public static final int notify_image = 2131165555;
    public static final int notify_layout = 2131165554;
    public static final int notify_text = 2131165556;
    public static final int okBtn = 2131165277;
    public static final int operatBtn = 2131165335;
    public static final int optionsLayout = 2131165589;
    public static final int otherText = 2131165348;
    public static final int pageNoLayout = 2131165539;
    /**
     * parentLayout (2131165213), parentlayot (2131165688) and parentlayout (2131165393) are three
     * distinct constants with near-identical names. Each must be used as spelled to get its own
     * value.
     */
    public static final int parentLayout = 2131165213;
    public static final int parentlayot = 2131165688;
    public static final int parentlayout = 2131165393;
    public static final int passwordEdit = 2131165674;
    public static final int passwordLayout = 2131165672;
    public static final int passwordLayout2 = 2131165683;
    public static final int passwordTxt = 2131165673;
    public static final int pbar = 2131165714;
    public static final int photoBtn = 2131165361;
    public static final int photoLayout = 2131165360;
    public static final int pinSumTxt = 2131165352;
    public static final int pinTxt = 2131165353;
    public static final int pinglunText = 2131165699;
    public static final int placeTxt = 2131165509;
    public static final int planTxt = 2131165476;
    public static final int plistView = 2131165214;
    public static final int pop_layout = 2131165562;
    public static final int positionTxt = 2131165443;
    /**
     * title (2131165336), content (337), message (338), footer (339), positiveBtn (340) and
     * negativeBtn (341) form one run of consecutive values. In the listing, though, negativeBtn
     * appears before positiveBtn.
     */
    public static final int positiveBtn = 2131165340;
    public static final int prefaceTxt = 2131165706;
    public static final int prentLayout = 2131165296;
    public static final int profileTxt = 2131165498;
    public static final int progressBar = 2131165464;
    public static final int progressBar1 = 2131165526;
    public static final int progressBarFooter = 2131165469;
    /**
     * The progress names occupy 2131165565 to 2131165569: progressImgTip, progressTips,
     * progressRetryBtn, progressBarLayout and progressBarTip, in that value order. The unrelated
     * progressBar (2131165464), progressBar1 (2131165526) and progressBarFooter (2131165469) sit
     * outside that run.
     */
    public static final int progressBarLayout = 2131165568;
    public static final int progressBarTip = 2131165569;
    public static final int progressImgTip = 2131165565;
    public static final int progressRetryBtn = 2131165567;
    public static final int progressTips = 2131165566;
    public static final int promulgator = 2131165648;
    public static final int publisherTxt = 2131165585;
    /**
     * The pull_listview_ names cover 2131165570 to 2131165578, with the three footer ids below the
     * six header ids. Within the header ids, value order differs from name order: header_content
     * is 573 but header_arrow is 577. Code using these constants should go by name, not by
     * arithmetic on the numbers.
     */
    public static final int pull_listview_footer_content = 2131165570;
    public static final int pull_listview_footer_hint_textview = 2131165571;
    public static final int pull_listview_footer_progressbar = 2131165572;
    public static final int pull_listview_header_arrow = 2131165577;
    public static final int pull_listview_header_content = 2131165573;
    public static final int pull_listview_header_hint_textview = 2131165575;
    public static final int pull_listview_header_progressbar = 2131165578;
    public static final int pull_listview_header_text = 2131165574;
    public static final int pull_listview_header_time = 2131165576;
    /**
     * userEdit (2131165514), pwdEdit (515), repwdTxt (516), repwdEdit (517), loginButton (518),
     * registButton (519), sinaLogin (520) and tecentLogin (521) are consecutive. loginBtn
     * (2131165549) is a different id from loginButton.
     */
    public static final int pwdEdit = 2131165515;
    public static final int qinTxt = 2131165424;
    public static final int qqweiboIDTxt = 2131165451;
    public static final int queryKey = 2131165623;
    public static final int questionInput = 2131165644;
    public static final int questionLayout = 2131165446;
    public static final int questionTag = 2131165643;
    public static final int questionText = 2131165425;
    public static final int questionTxt = 2131165447;
    public static final int questioninfoLayout = 2131165586;
    public static final int quickLine = 2131165531;
    public static final int radioGroup = 2131165221;
    public static final int radioInputLayout = 2131165303;
    public static final int radiogroupLayout = 2131165219;
    public static final int radionTag = 2131165220;
    public static final int randingTxt = 2131165364;
    public static final int recordTxt = 2131165605;
    public static final int refreshBar = 2131165328;
    public static final int refreshMenu = 2131165730;
    public static final int registButton = 2131165519;
    public static final int relatedActivities = 2131165409;
    public static final int relativeLayout1 = 2131165422;
    public static final int releEventTxt = 2131165410;
    public static final int relevanceBtn = 2131165362;
    public static final int replyTxt = 2131165650;
    public static final int repwdEdit = 2131165517;
    public static final int repwdTxt = 2131165516;
    public static final int retractTxt = 2131165408;
    public static final int rightImge = 2131165282;
    public static final int row = 2131165411;
    public static final int row2 = 2131165415;
    public static final int scheduleInfoIntorLayout = 2131165607;
    public static final int scheduleInfoIntorTxt = 2131165608;
    public static final int scheduleInfoLayout = 2131165455;
    public static final int scheduleLayout = 2131165609;
    public static final int scheduleMainLayout = 2131165593;
    public static final int scheduleTitleTxt = 2131165601;
    public static final int scrollLayout = 2131165656;
    public static final int scrollView = 2131165247;
    public static final int scrollView1 = 2131165268;
    public static final int scrollView2 = 2131165414;
    public static final int searchBtn = 2131165298;
    public static final int searchBtnLayout = 2131165621;
    public static final int searchProgressBar = 2131165624;
    public static final int searchpopBtn = 2131165622;
    public static final int selectBtn = 2131165365;
    public static final int selectImage = 2131165366;
    public static final int sendBtn = 2131165272;
    public static final int servicephone = 2131165207;
    public static final int shareBtn = 2131165594;
    public static final int shareImg = 2131165561;
    public static final int sheduleBtn = 2131165550;
    public static final int shuomingTxt = 2131165587;
    public static final int shushBtn = 2131165597;
    public static final int shushTxt = 2131165598;
    /**
     * sinaIcon, sinaText, tecentIcon and tecentText take 2131165292 to 2131165295. They are
     * separate from sinaLogin (2131165520) and sinaWBLogin (2131165677), so the three
     * sina-prefixed groups cannot stand in for each other.
     */
    public static final int sinaIcon = 2131165292;
    public static final int sinaLogin = 2131165520;
    public static final int sinaText = 2131165293;
    public static final int sinaWBLogin = 2131165677;
    public static final int singLogo = 2131165620;
    public static final int sloganText = 2131165675;
    public static final int smileBtn = 2131165630;
    public static final int softNameTxt = 2131165200;
    public static final int softVersionTxt = 2131165201;
    public static final int sourceImage = 2131165696;
    public static final int sourceItem = 2131165695;
    public static final int sourceTxt = 2131165351;
    public static final int speakerInfo = 2131165496;
    public static final int speakerLayout = 2131165495;
    public static final int speakerTxt = 2131165508;
    public static final int startTxt = 2131165530;
    /**
     * stroke holds the lowest value in the class, 2131165184. fill, horizontal and vertical follow
     * at 185, 186 and 187. The highest value, refreshMenu, is 2131165730, so the 547 fields span
     * 547 numbers. That span is fully used only if no two fields share a value.
     */
    public static final int stroke = 2131165184;
    public static final int subContent = 2131165373;
    public static final int subItemLayout = 2131165371;
    public static final int subLayout = 2131165369;
    public static final int subTag = 2131165372;
    public static final int subjectNameLayout = 2131165638;
    public static final int subjectTxt = 2131165436;
    public static final int submitBtn = 2131165227;
    public static final int submitLayout = 2131165226;
    public static final int summaryTxt = 2131165482;
    public static final int switchLayout = 2131165634;
    public static final int switchText = 2131165635;
    public static final int systemSeting = 2131165727;
    public static final int tLayout = 2131165715;
    public static final int tagImg = 2131165347;
    public static final int tagTxt = 2131165325;
    public static final int tecentIcon = 2131165294;
    public static final int tecentLogin = 2131165521;
    public static final int tecentText = 2131165295;
    public static final int technicalSupport = 2131165206;
    public static final int tencentWBLogin = 2131165678;
    public static final int text = 2131165641;
    public static final int textDesp = 2131165725;
    public static final int textView = 2131165350;
    public static final int textView1 = 2131165274;
    public static final int textView2 = 2131165275;
    public static final int textView3 = 2131165491;
    public static final int time = 2131165505;
    public static final int timeLayout = 2131165377;
    public static final int timeText = 2131165264;
    public static final int timeTxt = 2131165212;
    public static final int tipText = 2131165267;
    public static final int tipWords = 2131165359;
    public static final int tipsLayout = 2131165228;
    public static final int tipsText = 2131165230;
    public static final int tipsTxt = 2131165486;
    public static final int title = 2131165336;
    public static final int titleImage = 2131165536;
    public static final int titleLayout = 2131165327;
    public static final int titleNameTxt = 2131165584;
    public static final int titleTxt = 2131165376;
    /**
     * title_Layout through title_text use 2131165188 to 2131165194, just above the four lowest
     * values. By value, title_right_LinearLayout (190) comes before title_left_LinearLayout (191),
     * and title_btn_left1 (189) comes before both. top_title_Text (2131165270) is not part of this
     * run.
     */
    public static final int title_Layout = 2131165188;
    public static final int title_btn_left1 = 2131165189;
    public static final int title_btn_reight1 = 2131165192;
    public static final int title_btn_reight2 = 2131165193;
    public static final int title_left_LinearLayout = 2131165191;
    public static final int title_right_LinearLayout = 2131165190;
    public static final int title_text = 2131165194;
    public static final int titlelayout = 2131165421;
    public static final int toolsBar = 2131165626;
    public static final int topBar = 2131165712;
    public static final int topInclude = 2131165297;
    public static final int topLayout = 2131165223;
    public static final int topView = 2131165423;
    public static final int top_title_Text = 2131165270;
    public static final int topicTxt = 2131165437;
    public static final int totalLayout = 2131165603;
    public static final int txtitem = 2131165563;
    public static final int typeTxt = 2131165398;
    public static final int update = 2131165726;
    /**
     * The user names, from userArrowImg (2131165652) to userDescribeEditTxt (2131165668), form
     * their own run of ids. userEdit (2131165514) and userHead (2131165417) share the prefix but
     * lie outside that run.
     */
    public static final int userArrowImg = 2131165652;
    public static final int userCity = 2131165660;
    public static final int userComp = 2131165658;
    public static final int userDescribe = 2131165667;
    public static final int userDescribeEditTxt = 2131165668;
    public static final int userDescribeLayout = 2131165666;
    public static final int userEdit = 2131165514;
    public static final int userEmail = 2131165665;
    public static final int userHead = 2131165417;
    public static final int userHeadImg = 2131165654;
    public static final int userItemSumTxt = 2131165653;
    public static final int userItemTxt = 2131165651;
    public static final int userMobile = 2131165662;
    public static final int userName = 2131165657;
    public static final int userPosition = 2131165659;
    public static final int userProfession = 2131165661;
    public static final int userQQ = 2131165664;
    public static final int userTagTxt = 2131165655;
    public static final int userWeiboLayout = 2131165689;
    public static final int userWeixin = 2131165663;
    public static final int verificationBtn = 2131165681;
    public static final int verificationLayout = 2131165682;
    public static final int vertical = 2131165187;
    public static final int viewEmailTxt = 2131165235;
    public static final int webView = 2131165271;
    public static final int website = 2131165205;
    public static final int websiteCont = 2131165452;
    public static final int websiteTxt = 2131165399;
    public static final int weiboContent = 2131165625;
    public static final int weiboEdit = 2131165637;
    public static final int weiboIDTxt = 2131165450;
    public static final int weiboLayout = 2131165291;
    public static final int weiboListLayout = 2131165702;
    public static final int weiboTitleText = 2131165636;
    public static final int weiboWebView = 2131165269;
    public static final int weibo_home = 2131165686;
    /**
     * weixinImg (2131165244), weixinName (245) and weixinAccount (246) are consecutive by value,
     * while the listing orders them Account, Img, Name.
     */
    public static final int weixinAccount = 2131165246;
    public static final int weixinImg = 2131165244;
    public static final int weixinName = 2131165245;
    public static final int wenJuantip = 2131165703;
    public static final int workImage = 2131165708;
    public static final int workImageLayout = 2131165707;
    public static final int xiaolianImg = 2131165631;
    public static final int xuLine = 2131165448;
    /**
     * zhanSumTxt and zhanTxt are 2131165354 and 2131165355, directly after pinSumTxt and pinTxt at
     * 2131165352 and 2131165353. Each Sum/plain pair is adjacent, with the Sum name lower by one.
     */
    public static final int zhanSumTxt = 2131165354;
    public static final int zhanTxt = 2131165355;
    public static final int zhuanfaText = 2131165700;
    public static final int zhutiBtn = 2131165627;
    public static final int zhutiImg = 2131165628;
    /**
     * zoomControls1 is last by name, but its value 2131165462 lies in the middle of the range,
     * between imageView (461) and iamgeView (463).
     */
    public static final int zoomControls1 = 2131165462;

    /**
     * The constructor does nothing and no field depends on an instance. An object of this class
     * therefore carries no state of its own, and every value is reached through the class name.
     */
    public R$id()
    {
    }
}
