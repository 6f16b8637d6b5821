/*
 * Callbacks for a subscription handle, each item, an error and completion.
 */
package app.rx;

import io.reactivex.disposables.Disposable;

public interface Observer<T> {

    void onError(Throwable e);

    void onComplete() ;

    void onNext(T t);

    void onSubscribe(Disposable disposable);

}
