package app.image.pipeline

import kotlinx.coroutines.channels.Channel

/**
 * Hands out [stages] one at a time through an unlimited [Channel] and puts each
 * stage back once the block using it has finished.
 */
internal class StagePipeline<T> {
  val stages: List<T>
  private val channel = Channel<T>(Channel.Factory.UNLIMITED)

  constructor(stages: List<T>) {
    this.stages = stages
    // UNLIMITED capacity means trySend never fails here, so every stage starts queued.
    stages.forEach(channel::trySend)
  }

  suspend fun <R> run(block: suspend T.() -> R): R {
    val currentReceiver = channel.receive()

    try {
      return block.invoke(currentReceiver)
    } finally {
      // Returned in finally so a failing or cancelled block still hands the stage back.
      channel.send(currentReceiver)
    }
  }
}
