/*
 * Request for one message's detail; it holds only the message id and defines no parser of its own.
 */
package com.lc.baihuo.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

// 获取会员消息的详情
@HttpInlet(Conn.MESSAGE_SHOW)
public class GetMessageShow extends BaseAsyGet{
    public String id;

    public GetMessageShow(String id, AsyCallBack asyCallBack) {
        super(asyCallBack);
        this.id = id;
    }
}
