package downloads.fetch

import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2core.Func

/**
 * The two callbacks of one Fetch call: the downloads it answers with (may be absent) and the
 * error it reports.
 */
class CallbackHolder(val downloadsCallback: Func<List<Download>>?, val resultCallback: Func<Error>)
