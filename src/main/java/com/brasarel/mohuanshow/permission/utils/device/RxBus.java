/*
 * Process-wide event bus: objects given to post go through one shared subject, and toObservable
 * filters them by class for subscribers, who see only posts made after they subscribe.
 */
package com.brasarel.mohuanshow.permission.utils.device;

import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    private final Subject subject;
    private static volatile RxBus instance = null;

    public RxBus() {
        // Serialized wrapper so that concurrent post calls from different threads reach observers
        // one at a time.
        this.subject = new SerializedSubject(PublishSubject.create());
        new ConcurrentHashMap();
    }

    public static RxBus getInstance() {
        if(instance == null) {
            synchronized(RxBus.class) {
                if(instance == null) {
                    instance = new RxBus();
                }
            }
        }

        return instance;
    }

    public void post(Object o) {
        this.subject.onNext(o);
    }

    public Observable toObservable(Class type) {
        return this.subject.ofType(type);
    }
}
