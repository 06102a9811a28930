// Stand-in for the executor that runs a continuation on the calling thread.
package m3

import java.util.concurrent.Executor

class c : Executor {
    override fun execute(r: Runnable) = r.run()
}
