package com.vellemex.activity;

public final class R {
}
