package unnamed

import androidx.arch.core.executor.ArchTaskExecutor
import java.util.concurrent.Executor

object TaskExecutors {
    /** The architecture components' IO executor, which Room also uses for its queries. */
    @JvmField
    val ioThreadExecutor: Executor = ArchTaskExecutor.getIOThreadExecutor()
}
