/*
 * Checks that TaskExecutor.execute runs a runnable on a thread whose name starts with
 * "TaskThread-". It also checks that the Future it returns rethrows the runnable's own exception
 * as the cause of an ExecutionException.
 */
package junior.kindergarden.com.kindergardenjunior;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskExecutorTest {

@Test
public void runsOnTaskThreadAndHandsOnWhatTheRunnableThrows() throws Exception {
  // A one-element array lets the anonymous runnable hand the thread name back, because captured
  // locals must be final.
  final String[] threadName = new String[1];
  final RuntimeException failure = new RuntimeException("task failed");
  TaskExecutor.execute(new Runnable() {
    @Override
    public void run() {
      threadName[0] = Thread.currentThread().getName();
    }
  }).get(10, TimeUnit.SECONDS);
  assertTrue(threadName[0], threadName[0].startsWith("TaskThread-"));

  Future future = TaskExecutor.execute(new Runnable() {
    @Override
    public void run() {
      throw failure;
    }
  });
  try {
    future.get(10, TimeUnit.SECONDS);
    // Reached only if get returned normally instead of throwing.
    fail("the runnable's exception was not handed on");
  } catch (ExecutionException e) {
    assertSame(failure, e.getCause());
  }
}
}
