package com.zalvedex.oneheartb.bean.ack;

import com.zalvedex.oneheartb.bean.WholeWeekTimeLimit;

import java.util.List;

/**
 * Answer carrying the time limits of each day of the week.
 */
public class WholeWeekTimeLimitAck extends AckBase {

    private List<WholeWeekTimeLimit> data;

    public List<WholeWeekTimeLimit> getData() {
        return data;
    }
}
