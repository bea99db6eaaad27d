/*
 * Handles the notification service asynchronously. Each public call wraps its arguments in a send,
 * update or delete job, inserts that job into a NotifyServiceQueue, and returns without waiting
 * for it to run. The queue is either injected through setQueue, which starts it right away, or
 * created with two threads by initialize on the first call that finds it null. Status changes such
 * as cancel, read and process are all NotifyUpdateJobs carrying a NotifyStatus.
 */
package com.sollaza.commons.engine.notify.impl;

import com.sollaza.commons.engine.notify.Notify;
import com.sollaza.commons.engine.notify.NotifyStatus;
import com.sollaza.commons.engine.notify.NotifyTypes;
import com.sollaza.commons.engine.notify.queue.NotifyDeleteJob;
import com.sollaza.commons.engine.notify.queue.NotifySendJob;
import com.sollaza.commons.engine.notify.queue.NotifyServiceQueue;
import com.sollaza.commons.engine.notify.queue.NotifyUpdateJob;
import com.sollaza.commons.notify.INotifyService;
import com.sollaza.commons.notify.NotifyException;

public class NotifyServiceMultiThreadImpl implements INotifyService {
	private NotifyServiceQueue queue;
	/**
	 * This thread count is used only by the queue that initialize builds, so it has no effect when
	 * a queue is injected.
	 */
	private int defaultThreads = 2;
	
	public void setQueue(NotifyServiceQueue queue) {
		this.queue = queue;
		// Passing null clears the queue, and the next public call then builds a default one.
		if(this.queue != null) {
			this.queue.start();
		}
	}
	
	public void sendTodoNotify(long sendto, String title, String appId, String moduleName, String dataType, long dataId, long sid, long sender) throws NotifyException {
		if(queue == null) {
			initialize();
		}
		
		NotifySendJob job = new NotifySendJob(new Notify(sendto, title, appId, moduleName, dataType, dataId, sid, sender, NotifyTypes.MustProcess));
		queue.insert(job);
	}

	public void sendReadNotify(long sendto, String title, String appId, String moduleName, String dataType, long dataId, long sender) throws NotifyException {
		if(queue == null) {
			initialize();
		}
		
		NotifySendJob job = new NotifySendJob(new Notify(sendto, title, appId, moduleName, dataType, dataId, 0, sender, NotifyTypes.MustRead));
		queue.insert(job);
	}

	public void cancel(long notifyId) throws NotifyException {
		if(queue == null) {
			initialize();
		}
		
		NotifyUpdateJob job = new NotifyUpdateJob(notifyId, NotifyStatus.Canceled);
		queue.insert(job);
	}

	/**
	 * Cancels by business key rather than by notification id, so the job is built from appId,
	 * moduleName, dataType, dataId and sid.
	 */
	public void cancel(String appId, String moduleName, String dataType, long dataId, long sid) throws NotifyException {
		if(queue == null) {
			initialize();
		}
		
		NotifyUpdateJob job = new NotifyUpdateJob(appId, moduleName, dataType, dataId, sid);
		queue.insert(job);
	}

	public void delete(long notifyId) throws NotifyException {
		if(queue == null) {
			initialize();
		}
		
		NotifyDeleteJob job = new NotifyDeleteJob(notifyId);
		queue.insert(job);
	}

	public void read(long notifyId) throws NotifyException {
		if(queue == null) {
			initialize();
		}
		
		NotifyUpdateJob job = new NotifyUpdateJob(notifyId, NotifyStatus.Readed);
		queue.insert(job);
	}

	public void process(long notifyId) throws NotifyException {
		if(queue == null) {
			initialize();
		}
		
		NotifyUpdateJob job = new NotifyUpdateJob(notifyId, NotifyStatus.Processed);
		queue.insert(job);
	}
	
	/**
	 * The null check is repeated inside this synchronized method so that concurrent first calls
	 * create and start only one queue; the unsynchronized checks in the callers just avoid taking
	 * the lock once a queue exists.
	 */
	private synchronized void initialize() {
		if(queue != null) return;
		queue = new NotifyServiceQueue(defaultThreads);
		queue.start();
	}
}
