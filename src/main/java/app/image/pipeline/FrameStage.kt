/*
 * Lends each process call to a free pooled stage through the pipeline; release frees every stage
 * in it.
 */
package app.image.pipeline

import j1.T0_2

internal class FrameStage(
    override val timestamp: Long,
    override val orientation: ImageSource.Acquisition,
    private val pipeline: StagePipeline<TextConsumer>,
) : TextConsumer {
    override suspend fun process(input: StringLambda): T0_2 = pipeline.run { process(input) }
    override fun release(): Unit = pipeline.stages.forEach { it.release() }
}
