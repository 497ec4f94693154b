/*
 * Adds a busy-state query, isBusy, to the plain Executor contract.
 */
package app.executor;

import java.util.concurrent.Executor;

public interface ControllableExecutor extends Executor {
    boolean isBusy();
}
