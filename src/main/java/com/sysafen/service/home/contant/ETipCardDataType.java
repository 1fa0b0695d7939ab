package com.sysafen.service.home.contant;

/**
 * Kind of tip card held by InnerTipCardData; UNKNOWND is what a tip card holds until a type is
 * set.
 */
public enum ETipCardDataType {

	UNKNOWND,

	TIP_USAGE_LOWCAPACITY_FREE,  	// 무료 계정
	TIP_USAGE_LOWCAPACITY_PREMIUM, 	// 프리미엄 계정
	TIP_USAGE_OVERCAPACITY_FREE, 	// 무료 계정
	TIP_USAGE_OVERCAPACITY_PREMIUM, // 프리미엄 계정
	TIP_USAGE_PAID_SERVICE_ENDED, 	// 유료 서비스 종료

	TIP_EXPIRED_PREMIUM, 			// 프리미엄 잔여기간 만료
	TIP_EXPIRED_COUPON, 			// 쿠폰 잔여기간 만료

	TIP_ACCOUNT_INVITED_NOT_VERIFIED, 	//초대받은 계정 미인증
	TIP_ACCOUNT_NOT_VERIFIED, 		// 클라우드 계정 이메일 미인증

	TIP_HAS_NO_PASSWORD,			// 비밀번호 미설정
	TIP_ACCOUNT_TEMPORARY,			// 비밀번호 미설정 임시 계정임 알려 주기.
	TIP_ACCOUNT_TEMPORARY_CHINA, 	// China 전용 문구

}
