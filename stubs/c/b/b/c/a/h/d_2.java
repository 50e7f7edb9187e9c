// Stand-in for the app store's task executors: a runs on the main thread.
package c.b.b.c.a.h;

import java.util.concurrent.Executor;

import standin.Net;

public class d_2 {
    public static final Executor a = Net::post;
}
