// Stand-in for the payment SDK's pay task (not served by the registries here): nothing is paid; pay()
// answers with the user-cancelled status unless a test has set another status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID_STATUS = "6001";

    private static volatile String testStatus;

    public PayTask(Activity activity) {
    }

    /** Answers in the form "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo) {
        String status = testStatus;
        if (status == null) {
            return "resultStatus={" + UNPAID_STATUS + "};memo={payment cancelled by the user};result={}";
        }
        return "resultStatus={" + status + "};memo={};result={}";
    }

    /**
     * Always false here, while the Alipay SDK checks whether an Alipay account exists on the
     * device.
     */
    public boolean checkAccountIfExist() {
        return false;
    }

    /** Test-only: the status pay() answers from now on; null goes back to the user-cancelled answer. */
    public static void setResultStatusForTest(String resultStatus) {
        testStatus = resultStatus;
    }
}
