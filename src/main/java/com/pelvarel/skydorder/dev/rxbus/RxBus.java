/*
 * Process-wide event bus: newInstance lazily creates one shared RxBus, send pushes any object into
 * a serialized PublishSubject, and toObservable hands out that same subject to subscribers. A
 * subscriber only receives objects sent after it subscribes, because a PublishSubject does not
 * replay earlier items.
 */
package com.pelvarel.skydorder.dev.rxbus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {

    private static RxBus mRxBus = null;

    /**
     * Synchronized so that two threads making the first call at once still create only one
     * instance.
     */
    public synchronized static RxBus newInstance() {
        if (mRxBus == null) {
            mRxBus = new RxBus();
        }
        return mRxBus;
    }
    /*****
     * 1.创建全局单例,使用单例进行事件传递
     * 2.单例中subject充当消息线程,进行消息中转
     * 3.当subject中存在数据变化时,向订阅者进行通知
     */
    private final Subject<Object, Object> _bus = new SerializedSubject<>(PublishSubject.create());


    /**
     * 发送一个对象/信号 eventBus
     */
    public void send(Object object) {
        // The SerializedSubject wrapper serializes onNext calls made from different threads.
        _bus.onNext(object);
    }


    /**
     * 获取Observable
     */
    public Observable<Object> toObservable() {
        return _bus;
    }



    /**
     * 判断所有 Subject 是否含有 observers
     */
    public boolean hasObservable() {
        return _bus.hasObservers();
    }

}
