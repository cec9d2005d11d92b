package com.qc.wintrax;

/**
 * Base of the welcome and guide screens: registers each one with WTApplication through
 * BaseActivity.
 */
public class BaseTwoActivity extends BaseActivity {
}
