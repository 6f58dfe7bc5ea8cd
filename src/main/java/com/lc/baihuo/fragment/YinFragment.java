package com.lc.baihuo.fragment;

/**
 * Withdrawal to a bank card (type "2"): ZhiFragment with another type and account hint.
 */
public class YinFragment extends ZhiFragment {
    public YinFragment() {
        super("2", "请输入银行卡号");
    }
}
