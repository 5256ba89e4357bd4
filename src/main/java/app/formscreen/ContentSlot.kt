package app.formscreen

import acquisition.TextComposable
import kotlin.Unit
import u0.v_2

class ContentSlot(val content: Kc.ContentItem.BoundedItem) : Function3<v_2, Q0.o_2, Int, Unit> {
    override fun invoke(
        lazyPagingItems: v_2,
        composer: Q0.o_2,
        i: Int,
    ) {
        // With these flag bits and composer.r() true, the content is not drawn again.
        if ((i and 0x51) == 16 && composer.r()) {
            composer.x()
            return
        }

        TextComposable.b(content, composer, 8)
    }
}
