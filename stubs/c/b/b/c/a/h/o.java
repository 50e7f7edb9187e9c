// Stand-in for the app store's task: c(executor, listener) hands the result to the listener on that executor.
package c.b.b.c.a.h;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class o<T> {
    final T result;

    public o(T result) {
        this.result = result;
    }

    public void c(Executor executor, Consumer<? super T> listener) {
        executor.execute(() -> listener.accept(result));
    }
}
