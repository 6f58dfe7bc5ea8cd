/*
 * Runs the withdrawal form for one payout type. It shows the available amount from GetCanChange,
 * sends an SMS code to the stored mobile number, and on submit checks the fields before sending
 * GetAddChange. The type and account hint come from the constructor, so a subclass reuses the same
 * form with another type. canMoney and smsCode are filled by server callbacks and read by submit,
 * so a withdrawal goes out only after both have arrived.
 */
package com.lc.baihuo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.baihuo.BaseApplication;
import com.lc.baihuo.R;
import com.lc.baihuo.conn.GetAddChange;
import com.lc.baihuo.conn.GetCanChange;
import com.lc.baihuo.conn.GetSendChangeSms;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * Withdrawal to an Alipay account (type "1"). YinFragment is the same for a bank card.
 */
public class ZhiFragment extends AppV4Fragment implements View.OnClickListener {
    private final String type;
    private final String accountHint;
    private TextView canchange, changehint;
    private EditText account, name, money, code;
    private GetCanChange getCanChange;
    /**
     * Text of the available amount from the last GetCanChange success; null before that, which
     * parse turns into 0.
     */
    private String canMoney;
    /** The code the server sent by SMS; null until asked for, and after each withdrawal. */
    private String smsCode;

    /**
     * The public no-arg constructor is the one the system uses when it recreates the fragment; it
     * fixes type "1".
     */
    public ZhiFragment() {
        this("1", "请输入支付宝账号");
    }

    /**
     * For subclasses, which pass their own type and account hint.
     */
    protected ZhiFragment(String type, String accountHint) {
        this.type = type;
        this.accountHint = accountHint;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_withdraw, null);
        canchange = (TextView) view.findViewById(R.id.canchange);
        changehint = (TextView) view.findViewById(R.id.changehint);
        account = (EditText) view.findViewById(R.id.input_account);
        account.setHint(accountHint);
        name = (EditText) view.findViewById(R.id.input_name);
        money = (EditText) view.findViewById(R.id.input_money);
        code = (EditText) view.findViewById(R.id.input_code);
        view.findViewById(R.id.get_code).setOnClickListener(this);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        // Kept in a field so a successful withdrawal can run it again and refresh the available
        // amount.
        getCanChange = new GetCanChange(new AsyCallBack<GetCanChange.Info>() {
            @Override
            public void onSuccess(String toast, int t, GetCanChange.Info info) throws Exception {
                canMoney = info.canchange;
                canchange.setText("可提现金额: ¥ " + info.canchange);
                changehint.setText(info.changehint);
            }

            @Override
            public void onFail(String toast, int t) throws Exception {
                UtilToast.show(getActivity(), "网络连接失败,请检查网络");
            }
        });
        getCanChange.execute(getActivity(), false);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code:
                // The code goes to the mobile number saved in preferences; the returned code is
                // stored for submit to compare.
                new GetSendChangeSms(BaseApplication.basePreferences.readMobile(), new AsyCallBack<String>() {
                    @Override
                    public void onSuccess(String toast, int t, String randcode) throws Exception {
                        smsCode = randcode;
                        UtilToast.show(getActivity(), "验证码已发送");
                    }

                    @Override
                    public void onFail(String toast, int t) throws Exception {
                        UtilToast.show(getActivity(), "验证码发送失败");
                    }
                }).execute(getActivity());
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String num = account.getText().toString().trim();
        String realName = name.getText().toString().trim();
        String amount = money.getText().toString().trim();
        String sms = code.getText().toString().trim();
        // Checks run in order and stop at the first failure: all four fields filled, amount above
        // 0, amount not above the available amount, code equal to the one received.
        if (num.isEmpty() || realName.isEmpty() || amount.isEmpty() || sms.isEmpty()) {
            UtilToast.show(getActivity(), "请填写完整信息");
        } else if (!(parse(amount) > 0)) {
            UtilToast.show(getActivity(), "请输入正确的金额");
        } else if (parse(amount) > parse(canMoney)) {
            UtilToast.show(getActivity(), "提现金额不能大于可提现金额");
        } else if (!sms.equals(smsCode)) {
            UtilToast.show(getActivity(), "验证码错误");
        } else {
            new GetAddChange(num, type, amount, realName, new AsyCallBack<String>() {
                @Override
                public void onSuccess(String toast, int t, String message) throws Exception {
                    smsCode = null;
                    UtilToast.show(getActivity(), message);
                    // Fetches the available amount again so the shown text and canMoney are
                    // current for the next withdrawal.
                    getCanChange.execute(getActivity(), false);
                }

                @Override
                public void onFail(String toast, int t) throws Exception {
                    UtilToast.show(getActivity(), "网络连接失败,请检查网络");
                }
            }).execute(getActivity());
        }
    }

    /** The amount in a text; 0 when there is none. */
    private static double parse(String s) {
        try {
            // Catches both the NumberFormatException for bad text and the NullPointerException for
            // a null text, so either gives 0.
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
