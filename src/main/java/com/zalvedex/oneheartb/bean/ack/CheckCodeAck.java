package com.zalvedex.oneheartb.bean.ack;

/**
 * Answer to admin/verifyCheckCode: whether the entered verification code is right.
 */
public class CheckCodeAck extends AckBase {

    private CheckResult data;

    public CheckResult getData() {
        return data;
    }

    public static class CheckResult {

        private boolean verified;

        public boolean isVerified() {
            return verified;
        }
    }
}
