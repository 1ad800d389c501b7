package com.galmetra.app.abcmart.kcp;

/**
 * Scheme names and Android package names of external payment, transfer and messaging apps. Values
 * must match what those apps register character for character, so spelling and case cannot be
 * tidied.
 */
public class PaymentScheme {

    // Scheme
    public static final String ISP = "ispmobile";                    // ISP 통합
    /**
     * Several providers have more than one entry (_2, _3 and so on). Each scheme is a separate
     * value, so matching one of them does not cover the others.
     */
    public static final String BANKPAY = "kftc-bankpay";             // kftc-bankpay 통합
    public static final String SAMSUNG_APPCARD = "mpocket.online.ansimclick";    // 삼성 통합
    public static final String SAMSUNG_APPCARD_2 = "ansimclickscard";    // 삼성 통합
    public static final String SAMSUNG_APPCARD_3 = "tswansimclick"; // 삼성 간편결제
    public static final String SAMSUNG_APPCARD_4 = "ansimclickipcollect"; // 삼성 간편결제
    public static final String SAMSUNG_APPCARD_5 = "vguardstart"; //삼성 브라우저용 엑티브X
    public static final String SAMSUNG_APPCARD_6 = "samsungpay"; // 삼성 간편결제
    public static final String SAMSUNG_APPCARD_7 = "scardcertiapp"; // 삼성 간편결제
    public static final String SHINHAN_CARD_1 = "shinhan-sr-ansimclick";         //신한통합
    public static final String SHINHAN_CARD_2 = "smshinhanansimclick";
    public static final String CITI_CARD_1 = "citispay";             //씨티앱 통합 이전스키마 - Finish
    public static final String CITI_CARD_2 = "citicardappkr";        //씨티앱 통합 실행스키마
    public static final String CITI_CARD_3 = "citimobileapp";       //씨티카드 이동식 앱카드(Smart Sign+)
    public static final String M_PASS_1 = "tauthlink";              // 엠패스 내부 Scheme
    public static final String M_PASS_2 = "ktauthexternalcall";     // 엠패스 외부 Scheme
    public static final String M_PASS_3 = "upluscorporation";       // 엠패스 App Scheme
    /**
     * Although dotted like a package id, this value belongs to the scheme group.
     */
    public static final String WOORI_CARD_1 = "com.wooricard.wcard";       //우리카드 통합 app 구분자,
    public static final String WOORI_CARD_2 = "newsmartpib";       //우리카드 통합
    public static final String KB_APPCARD = "kb-acp";                       //KB국민카드 간편결제
    public static final String HANA_CARD = "hanawalletmembers";      //하나카드 통합 안심클릭
    public static final String HYUNDAI_APPCARD = "hdcardappcardansimclick";     // 현대 App카드
    public static final String HYUNDAI_APPCARD_2 = "smhyundaiansimclick";     // 현대 App카드
    public static final String LOTTE_APPCARD = "lotteappcard";                   // 롯데 app 카드
    public static final String LOTTE_APPCARD_2 = "lottesmartpay";                   // 롯데 app 카드
    public static final String LPAYAPP = "lpayapp";     // L.pay 간편결제
    public static final String SSG_PAY = "shinsegaeeasypayment";   // SSG pay
    public static final String MOBIPAY = "cloudpay";
    public static final String NH_APPCARD = "nhappcardansimclick";
    public static final String NH_APPCARD_2 = "nhallonepayansimclick";
    public static final String NH_APPCARD_3 = "nonghyupcardansimclick";

    //간편결제
    public static final String PAYCO = "payco";
    public static final String KAKAO = "kakaotalk";

    //계좌이체 App
    public static final String LIIVBANK = "liivbank";   // 리브모바일

    //간편송금
    public static final String SUPERTOSS = "supertoss";   //토스

    /**
     * From here on the values are application package names, not schemes. Only some providers have
     * one, so not every scheme above has a matching PACKAGE_ constant.
     */
    public static final String PACKAGE_ISP = "kvp.jjy.MispAndroid320";                // ISP 통합 패키지
    public static final String PACKAGE_BANKPAY = "com.kftc.bankpay.android";          // kftc-bankpay 통합 패키지
    public static final String PACKAGE_SAMSUNG_APPCARD = "kr.co.samsungcard.mpocket";   // 삼성 앱카드 통합 패키지
    public static final String PACKAGE_KB_APPCARD = "com.kbcard.cxh.appcard";     // KB국민카드 간편결제
    public static final String PACKAGE_HYUNDAI_APPCARD = "com.hyundaicard.appcard";   // 현대 앱카드 통합 패키지
    public static final String PACKAGE_LOTTE_APPCARD = "com.lcacApp";                  // 롯데 app 카드
    public static final String PACKAGE_MOBIPAY = "com.hanaskcard.paycla";
    public static final String PACKAGE_NH_APPCARD = "nh.smart.mobilecard";
    public static final String PACKAGE_KAKAO = "com.kakao.talk";
}
