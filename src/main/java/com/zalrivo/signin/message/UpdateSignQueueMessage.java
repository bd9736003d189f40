/*
 * Public fields carry a blocking queue of TargetBean items together with a year, month and day.
 */
package com.zalrivo.signin.message;

import com.zalrivo.signin.bean.TargetBean;

import java.util.concurrent.BlockingQueue;

public class UpdateSignQueueMessage {

	public BlockingQueue<TargetBean> queue;

	public int year;

	public int month;

	public int day;

}
