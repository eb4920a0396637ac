package com.dc.libs_ad_admob.utils
