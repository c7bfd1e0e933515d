/*
 * Creates threads that all share the name and daemon flag given at construction. Threads are
 * returned unstarted, and nothing makes their names distinct.
 */
package app.threading2;

import java.util.concurrent.ThreadFactory;

public final class NamedDaemonThreadFactory implements ThreadFactory {
    public final boolean daemon;
    public final String name;
    
    public NamedDaemonThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }
    
    @Override
    public final Thread newThread(Runnable r) {
        final Thread thread = new Thread(r, name);
        thread.setDaemon(daemon);
        return thread;
    }
}
