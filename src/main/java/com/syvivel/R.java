package com.syvivel;

public final class R {

}
