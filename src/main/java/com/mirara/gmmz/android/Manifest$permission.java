package com.mirara.gmmz.android;
