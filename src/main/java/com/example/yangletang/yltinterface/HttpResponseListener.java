/*
 * Callback with four hooks for a request; onSuccess receives a response typed as a
 * BasicRespondBean subtype.
 */
package com.example.yangletang.yltinterface;

import com.example.yangletang.module.BasicRespondBean;

public interface HttpResponseListener<Respond extends BasicRespondBean> {
	void onSuccess(Respond respond);

	void onFailure();

	void onFinished();

	void onCancelled();

}
