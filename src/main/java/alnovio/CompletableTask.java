/*
 * A one-shot result holder that is settled through a TaskCompletionSource and lets callers chain
 * work to run after it settles. Every state read goes through the shared lock object. continueWith
 * and continueWithTask either queue an action in the continuations list or, if the task has
 * already completed, hand the work straight to an executor. runContinuations drains that list once
 * and then sets it to null, so it is not meant to be run again. The static factories build tasks
 * that are already settled.
 */
package alnovio;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class CompletableTask<TResult> {
    public static final ExecutorService threadPoolExecutor = ExecutorsFactory.threadPool();
    /**
     * Executor used by the one-argument continueWith and onSuccess overloads.
     */
    private static final Executor defaultExecutor = ExecutorsFactory.defaultExecutor();
    public static final Executor uiExecutor = UiExecutorFactory.uiThread();
    boolean completed;
    boolean cancelled;
    TResult result;
    Exception error;
    /**
     * Guards the state fields and the continuations list. Java monitors are reentrant, so code
     * that already holds this lock can still call isCompleted.
     */
    final Object lock = new Object();
    /**
     * Actions waiting for completion. After runContinuations this is null, so it must only be
     * appended to while the task is still incomplete.
     */
    private List<TaskContinuation<TResult, Void>> continuations = new ArrayList<>();

    private CompletableTask() {
    }

    public static TaskCompletionSource create() {
        CompletableTask task = new CompletableTask<>();
        return new TaskCompletionSource(Objects.requireNonNull(task));
    }

    public boolean isCompleted() {
        synchronized (this.lock) {
            return this.completed;
        }
    }

    public boolean isCancelled() {
        synchronized (this.lock) {
            return this.cancelled;
        }
    }

    public boolean isFaulted() {
        synchronized (this.lock) {
            return this.error != null;
        }
    }

    public TResult getResult() {
        synchronized (this.lock) {
            return this.result;
        }
    }

    public Exception getError() {
        synchronized (this.lock) {
            return this.error;
        }
    }

    public static <TResult> CompletableTask<TResult> forResult(TResult value) {
        TaskCompletionSource tcs = create();
        tcs.setResult(value);
        return tcs.getTask();
    }

    public static <TResult> CompletableTask<TResult> forError(Exception error) {
        TaskCompletionSource tcs = create();
        tcs.setError(error);
        return tcs.getTask();
    }

    public static <TResult> CompletableTask<TResult> forCancellation() {
        TaskCompletionSource tcs = create();
        tcs.setCancelled();
        return tcs.getTask();
    }

    /**
     * Reads completed and registers the action under the same lock, so a completion that takes
     * this lock cannot fall between the check and the add. The already-completed case is
     * dispatched after the lock is released, so the executor is not called while the lock is held.
     * Either way the caller gets the new source's task at once.
     */
    public <TContinuationResult> CompletableTask<TContinuationResult> continueWith(TaskContinuation<TResult, TContinuationResult> continuation, Executor executor, CancellationToken ct) {
        final TaskCompletionSource tcs = create();
        boolean completed;
        synchronized (this.lock) {
            completed = this.isCompleted();
            if (!completed) {
                this.continuations.add(new ContinueWhenCompleteAction(this, tcs, continuation, executor, ct));
            }
        }

        if (completed) {
            completeContinuation(tcs, continuation, this, executor, ct);
        }
        return tcs.getTask();
    }

    public <TContinuationResult> CompletableTask<TContinuationResult> continueWith(TaskContinuation<TResult, TContinuationResult> continuation) {
        return this.continueWith(continuation, defaultExecutor, null);
    }

    public <TContinuationResult> CompletableTask<TContinuationResult> continueWithTask(TaskContinuation<TResult, CompletableTask<TContinuationResult>> continuation, Executor executor) {
        return this.continueWithTask(continuation, executor, null);
    }

    public <TContinuationResult> CompletableTask<TContinuationResult> continueWithTask(TaskContinuation<TResult, CompletableTask<TContinuationResult>> continuation, Executor executor, CancellationToken ct) {
        TaskCompletionSource tcs = create();
        boolean completed;
        synchronized (this.lock) {
            completed = this.isCompleted();
            if (!completed) {
                this.continuations.add(new ContinueWithTaskAction(this, tcs, continuation, executor, ct));
            }
        }

        if (completed) {
            completeWithTask(tcs, continuation, this, executor, ct);
        }

        return tcs.getTask();
    }

    /**
     * Wraps the continuation in a ConditionalStep and chains it with continueWithTask. The token
     * goes only to ConditionalStep; continueWithTask is called without one.
     */
    public <TContinuationResult> CompletableTask<TContinuationResult> onSuccess(TaskContinuation<TResult, TContinuationResult> continuation, Executor executor, CancellationToken ct) {
        return this.continueWithTask(new ConditionalStep(this, ct, continuation), executor);
    }

    public <TContinuationResult> CompletableTask<TContinuationResult> onSuccess(TaskContinuation<TResult, TContinuationResult> continuation) {
        return this.onSuccess(continuation, defaultExecutor, null);
    }

    /**
     * Always goes through the executor, even when the task has already settled, so the
     * continuation runs wherever the executor puts it rather than directly in this call.
     */
    static void completeContinuation(TaskCompletionSource taskCompletionSource, TaskContinuation continuation, CompletableTask task, Executor executor, CancellationToken ct) {
        executor.execute(new CompleteContinuationRunnable(ct, taskCompletionSource, continuation, task));
    }

    static void completeWithTask(TaskCompletionSource taskCompletionSource, TaskContinuation continuation, CompletableTask task, Executor executor, CancellationToken ct) {
        executor.execute(new CompleteWithTaskRunnable(ct, taskCompletionSource, continuation, task));
    }

    /**
     * Runs each queued action in the order it was added, holding the lock throughout. A checked
     * exception is wrapped in a RuntimeException. Any exception leaves the loop early, so later
     * actions are skipped and the list is not cleared.
     */
    final void runContinuations() {
        synchronized (this.lock) {
            for (TaskContinuation<TResult, Void> continuation : this.continuations) {
                try {
                    continuation.then(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            this.continuations = null;
        }
    }
}
