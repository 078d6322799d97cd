package com.valdetix.gys.enums;

/**
 * 订单枚举类
 */
public class OrderEnums {

    /**
     * 随心抢是否已读枚举类
     */
    public enum isRead {
        /**
         * 未读
         */
        UNREAD,
        /**
         * 已读
         */
        READ
    }

    /**
     * 代单是否匹配状态枚举类
     */
    public enum MatchStatus {
        /**
         * 未匹配
         */
        UNMATCH,
        /**
         * 已匹配
         */
        HAVEMATCH
    }




}
