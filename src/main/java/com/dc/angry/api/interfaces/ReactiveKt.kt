package com.dc.angry.api.interfaces
