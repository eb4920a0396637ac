package com.dc.libs_ad_admob;

public enum AdStatus {
	//Enum definition
	INVALID,
	READY,
	;
}
