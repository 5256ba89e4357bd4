package app.ui.components2

import N0.C4_2
import N0.I5_2
import N0.K5_2
import N0.M5_2
import N0.N5_2
import android.os.Build
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.input.nestedscroll.nestedScroll
import app.colors.LoggerHolder
import app.colors.isInspectionEnabled
import app.compose.ComposerGroups

fun SheetSurface(
    modifier: Modifier,
    focusController: h1.l_2?,
    applyPadding: Boolean,
    hideStatusBar: Boolean,
    containerColor: Long,
    contentColor: Long,
    border: Y0.a_2?,
    shape: Y0.a_2?,
    color: Long,
    content: Y0.a_2?,
    bodyContent: Y0.a_2?,
    composer: Q0.o_2,
    changed: Int,
    changed1: Int
) {
    // Each parameter gets a 3-bit slot in the change flags: 0xe, 0x70, 0x380 and so on. The code
    // fills a slot only when the caller left it zero. A defaulted parameter sets it to 6; a
    // compared one gets 4 if the check returned true and 2 if it returned false.
    val restartComposer = composer.o(-1340111630)
    val pointerModifier = v1.L_2.b(modifier, Unit, SheetSurfacePointerInput(focusController, null))
    val backgroundContent = Y0.c_2.c(-1921752371, restartComposer, BackgroundContentLambda(color, content))
    val insetsContent = Y0.c_2.c(330677059, restartComposer, InsetsContent(hideStatusBar, applyPadding, bodyContent))
    // Moves each slot to where the callee expects it: shape (bits 22-24) goes to slot 1, border
    // (19-21) to slot 3, containerColor (13-15) to slot 6 and contentColor (16-18) to slot 7. This
    // only holds while both argument orders stay as they are.
    val shiftedChanged = changed shl 6
    N0.i3_2.b(
        pointerModifier, shape, backgroundContent, border, null, 0, containerColor, contentColor, null, insetsContent,
        restartComposer,
        ((changed shr 18) and 0x70) or 0x30000180 or ((changed shr 9) and 0x1c00) or (0x380000 and shiftedChanged) or
            (shiftedChanged and 0x1c00000),
        304
    )
    // Stores a lambda that re-runs this function with the same arguments and flags when the scope
    // is invalidated.
    val scope = restartComposer.X()
    if (scope != null) {
        scope.d = SheetSurfaceRestart(
            modifier, focusController, applyPadding, hideStatusBar, containerColor, contentColor, border, shape, color,
            content, bodyContent, changed, changed1
        )
    }
}

fun ModalSheet(
    onDismiss: (() -> Unit)?,
    enabled: Boolean,
    dragEnabled: Boolean,
    content: Y0.a_2?,
    composer: Q0.o_2,
    changed: Int,
    changed1: Int
) {
    val restartComposer = composer.o(-1977366862)
    // Bit 0 of changed1 marks onDismiss as defaulted. Its slot is then forced to 6 without
    // comparing the value.
    val onDismissDefault = changed1 and 1
    var dirty: Int
    if (onDismissDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.k(onDismiss)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or 0x10
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or 0x80
    }
    var sheetEnabled = enabled
    var sheetDragEnabled = dragEnabled
    var dismissAction: (() -> Unit)?
    val dirtyWithContent = if ((changed and 0x1c00) == 0) {
        dirty or (if (restartComposer.k(content)) 2048 else 1024)
    } else {
        dirty
    }
    // 1170 puts the value 2 (the "check returned false" pattern) in every slot kept by the 0x16db
    // mask. The body is skipped only when all four parameters match that pattern and r() agrees.
    if ((dirtyWithContent and 0x16db) == 1170 && restartComposer.r()) {
        restartComposer.x()
        dismissAction = onDismiss
    } else {
        restartComposer.q0()
        if ((changed and 1) != 0 && !restartComposer.c0()) {
            restartComposer.x()
            dismissAction = onDismiss
        } else {
            // Outside the skip path, enabled and drag are derived from the dismiss action rather
            // than taken from the arguments. A null action gives a sheet with both off; a non-null
            // one gives both on.
            dismissAction = if (onDismissDefault != 0) null else onDismiss
            sheetDragEnabled = true
            sheetEnabled = dismissAction != null
            if (dismissAction == null) {
                sheetDragEnabled = false
            }
        }
        restartComposer.W()
        // A null dismiss action is replaced by EmptyDismissRequest, because the dialog call needs
        // a non-null callback.
        a2.k_2.a(
            dismissAction ?: EmptyDismissRequest.INSTANCE,
            a2.G_2(4, 0, sheetEnabled, sheetDragEnabled),
            Y0.c_2.c(1682248891, restartComposer, ModalSheetContent(content)),
            restartComposer,
            384,
            0
        )
    }
    val scope = restartComposer.X()
    if (scope != null) {
        scope.d = ModalSheetRestart(dismissAction, sheetEnabled, sheetDragEnabled, content, changed, changed1)
    }
}

fun DismissableDialog(
    onDismiss: () -> Unit,
    isCancelable: Boolean,
    content: Y0.a_2?,
    composer: Q0.o_2,
    changed: Int,
    changed1: Int
) {
    val restartComposer = composer.o(2127981099)
    var dirty = if ((changed and 0xe) == 0) {
        (if (restartComposer.k(onDismiss)) 4 else 2) or changed
    } else {
        changed
    }
    // Bit 1 of changed1 marks isCancelable as defaulted, and the default resolves to true.
    val isCancelableDefault = 2 and changed1
    if (isCancelableDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.c(isCancelable)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (restartComposer.k(content)) 256 else 128)
    }
    var cancelable = isCancelable
    if ((dirty and 0x2db) == 146 && restartComposer.r()) {
        restartComposer.x()
    } else {
        var fitsSystemWindows = true
        if (isCancelableDefault != 0) {
            cancelable = true
        }
        // fitsSystemWindows is turned off only on API 35 and above, and only outside inspection
        // mode. Inspection mode keeps it true on every API level.
        if (!isInspectionEnabled(restartComposer)) {
            val logger = LoggerHolder.logger
            if (Build.VERSION.SDK_INT >= 35) {
                fitsSystemWindows = false
            }
        }
        a2.k_2.a(
            onDismiss,
            a2.G_2(4, cancelable, fitsSystemWindows),
            Y0.c_2.c(1440504308, restartComposer, ContentDialogLambda(onDismiss, content)),
            restartComposer,
            (dirty and 0xe) or 0x180,
            0
        )
    }
    val scope = restartComposer.X()
    if (scope != null) {
        scope.d = DismissableDialogRestart(onDismiss, cancelable, content, changed, changed1)
    }
}

fun SheetScaffold(
    focusManager: h1.l_2?,
    bottomBar: Y0.a_2?,
    enabled: Boolean,
    sheetType: ModalSheetType?,
    dragEnabled: Boolean,
    containerColor: j1.H0_2?,
    backgroundColor: Long,
    contentColor: Long,
    bottomBarColor: j1.H0_2?,
    snackbarHost: Y0.a_2?,
    shadowColor: Long,
    alternateTopBar: Boolean,
    scrollBehavior: N0.q1_2?,
    title: String?,
    applyPadding: Boolean,
    hideStatusBar: Boolean,
    sheetHeader: Y0.a_2?,
    topBarContent: Y0.a_2?,
    actions: Function3<*, *, *, *>?,
    onClose: Function0<*>?,
    content: Y0.a_2?,
    composer: Q0.o_2,
    changed: Int,
    changed1: Int,
    changed2: Int,
    defaultFlags: Int
) {
    val restartComposer = composer.o(1031846205)
    // Each bit of defaultFlags says the matching parameter was omitted. The bits are not
    // contiguous with the parameter order once you pass shadowColor (0x400).
    val focusManagerDefault = defaultFlags and 1
    var dirty = if (focusManagerDefault != 0) changed or 2 else changed
    val bottomBarDefault = defaultFlags and 2
    var sheetBottomBar = bottomBar
    if (bottomBarDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.k(bottomBar)) 32 else 16)
    }
    val enabledDefault = defaultFlags and 4
    if (enabledDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (restartComposer.c(enabled)) 256 else 128)
    }
    val sheetTypeDefault = defaultFlags and 8
    var sheetTypeValue = sheetType
    if (sheetTypeDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (restartComposer.J(sheetType)) 2048 else 1024)
    }
    val dragEnabledDefault = defaultFlags and 0x10
    if (dragEnabledDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (restartComposer.c(dragEnabled)) 16384 else 8192)
    }
    val containerColorDefault = defaultFlags and 0x20
    var sheetContainerColor = containerColor
    if (containerColorDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x70000) == 0) {
        dirty = dirty or (if (restartComposer.J(containerColor)) 131072 else 65536)
    }
    // backgroundColor and contentColor are never compared. Their slots are always forced, because
    // the default branch overwrites both from the color scheme.
    if ((changed and 0x380000) == 0) {
        dirty = dirty or 0x80000
    }
    if ((changed and 0x1c00000) == 0) {
        dirty = dirty or 0x400000
    }
    val bottomBarColorDefault = defaultFlags and 0x100
    var sheetBottomBarColor = bottomBarColor
    if (bottomBarColorDefault != 0) {
        dirty = dirty or 0x6000000
    } else if ((changed and 0xe000000) == 0) {
        dirty = dirty or (if (restartComposer.J(bottomBarColor)) 67108864 else 33554432)
    }
    dirty = dirty or 0x30000000

    var dirty1: Int
    if ((changed1 and 0xe) == 0) {
        // shadowColor is compared only when it is not defaulted; a defaulted value always counts
        // as the false (2) pattern.
        val shadowColorBits = if ((defaultFlags and 0x400) == 0 && restartComposer.i(shadowColor)) 4 else 2
        dirty1 = changed1 or shadowColorBits
    } else {
        dirty1 = changed1
    }
    val alternateTopBarDefault = defaultFlags and 0x800
    if (alternateTopBarDefault != 0) {
        dirty1 = dirty1 or 0x30
    } else if ((changed1 and 0x70) == 0) {
        dirty1 = dirty1 or (if (restartComposer.c(alternateTopBar)) 32 else 16)
    }
    val scrollBehaviorDefault = defaultFlags and 0x1000
    var sheetScrollBehavior = scrollBehavior
    if (scrollBehaviorDefault != 0) {
        dirty1 = dirty1 or 0x180
    } else if ((changed1 and 0x380) == 0) {
        dirty1 = dirty1 or (if (restartComposer.J(scrollBehavior)) 256 else 128)
    }
    val titleDefault = defaultFlags and 0x2000
    if (titleDefault != 0) {
        dirty1 = dirty1 or 0xc00
    } else if ((changed1 and 0x1c00) == 0) {
        dirty1 = dirty1 or (if (restartComposer.J(title)) 2048 else 1024)
    }
    val applyPaddingDefault = defaultFlags and 0x4000
    if (applyPaddingDefault != 0) {
        dirty1 = dirty1 or 0x6000
    } else if ((changed1 and 0xe000) == 0) {
        dirty1 = dirty1 or (if (restartComposer.c(applyPadding)) 16384 else 8192)
    }
    val hideStatusBarDefault = defaultFlags and 0x8000
    if (hideStatusBarDefault != 0) {
        dirty1 = dirty1 or 0x30000
    } else if ((changed1 and 0x70000) == 0) {
        dirty1 = dirty1 or (if (restartComposer.c(hideStatusBar)) 131072 else 65536)
    }
    val sheetHeaderDefault = defaultFlags and 0x10000
    if (sheetHeaderDefault != 0) {
        dirty1 = dirty1 or 0x180000
    } else if ((changed1 and 0x380000) == 0) {
        dirty1 = dirty1 or (if (restartComposer.k(sheetHeader)) 1048576 else 524288)
    }
    if ((defaultFlags and 0x20000) != 0) {
        dirty1 = dirty1 or 12582912
    } else if ((changed1 and 0x1c00000) == 0) {
        // This slot belongs to a parameter that is always null here, so k(null) is evaluated only
        // to fill the flags.
        dirty1 = dirty1 or (if (restartComposer.k(null)) 8388608 else 4194304)
    }
    val topBarContentDefault = defaultFlags and 0x40000
    if (topBarContentDefault != 0) {
        dirty1 = dirty1 or 0x6000000
    } else if ((changed1 and 0xe000000) == 0) {
        dirty1 = dirty1 or (if (restartComposer.k(topBarContent)) 67108864 else 33554432)
    }
    val actionsDefault = defaultFlags and 0x80000
    if (actionsDefault != 0) {
        dirty1 = dirty1 or 0x30000000
    } else if ((changed1 and 0x70000000) == 0) {
        dirty1 = dirty1 or (if (restartComposer.k(actions)) 536870912 else 268435456)
    }
    val onCloseDefault = defaultFlags and 0x100000
    var dirty2: Int
    if (onCloseDefault != 0) {
        dirty2 = changed2 or 6
    } else if ((changed2 and 0xe) == 0) {
        // The inverted test still yields 4 when k() returns true and 2 otherwise, the same as the
        // other slots.
        dirty2 = changed2 or (if (!restartComposer.k(onClose)) 2 else 4)
    } else {
        dirty2 = changed2
    }
    if ((changed2 and 0x70) == 0) {
        dirty2 = dirty2 or (if (restartComposer.k(content)) 32 else 16)
    }

    var sheetFocusManager = focusManager
    var sheetEnabled = enabled
    var sheetDragEnabled = dragEnabled
    var sheetBackground = backgroundColor
    var sheetContentColor = contentColor
    var sheetShadowColor = shadowColor
    var sheetAlternateTopBar = alternateTopBar
    var sheetApplyPadding = applyPadding
    var sheetHideStatusBar = hideStatusBar
    var sheetSnackbarHost: Y0.a_2?
    var sheetTitle: String?
    var sheetSheetHeader: Y0.a_2?
    var sheetTopBarContent: Y0.a_2?
    var sheetActions: Function3<*, *, *, *>?
    var sheetOnClose: Function0<*>?
    if (focusManagerDefault == 1 &&
        ((dirty and 0x5b6db6db) == 306783378 && (dirty1 and 0x5b6db6db) == 306783378 && (dirty2 and 0x5b) == 18 &&
            restartComposer.r())
    ) {
        restartComposer.x()
        sheetSnackbarHost = snackbarHost
        sheetTitle = title
        sheetSheetHeader = sheetHeader
        sheetTopBarContent = topBarContent
        sheetActions = actions
        sheetOnClose = onClose
    } else {
        restartComposer.q0()
        val dirtyAfterDefaults: Int
        if ((changed and 1) != 0 && !restartComposer.c0()) {
            restartComposer.x()
            // 0xfe07ffff clears bits 19-24, the backgroundColor and contentColor slots, since
            // those values are replaced from the theme rather than passed through.
            dirtyAfterDefaults = 0xfe07ffff.toInt() and (if (focusManagerDefault != 0) dirty and 0xe.inv() else dirty)
            sheetSnackbarHost = snackbarHost
            sheetTitle = title
            sheetSheetHeader = sheetHeader
            sheetTopBarContent = topBarContent
            sheetActions = actions
            sheetOnClose = onClose
            dirty1 = if ((defaultFlags and 0x400) != 0) dirty1 and 0xe.inv() else dirty1
        } else {
            // Resolve default arguments.
            if (focusManagerDefault != 0) {
                // A defaulted focusManager is read from the composition local. Its slot is
                // cleared, so callees must compare it rather than trust the flags.
                sheetFocusManager = restartComposer.z(C1.O0_2.g_4) as h1.l_2
                dirty = dirty and 0xe.inv()
            }
            if (bottomBarDefault != 0) {
                sheetBottomBar = null
            }
            if (enabledDefault != 0) {
                sheetEnabled = false
            }
            if (sheetTypeDefault != 0) {
                sheetTypeValue = ModalSheetType.PAGE
            }
            if (dragEnabledDefault != 0) {
                sheetDragEnabled = false
            }
            if (containerColorDefault != 0) {
                sheetContainerColor = null
            }
            val colorSchemeLocal = N0.Z0_2.a_5
            // Background and content color always come from the theme at this point, whatever the
            // caller passed.
            sheetBackground = (restartComposer.z(colorSchemeLocal) as N0.Y0_2).n
            val colorScheme = restartComposer.z(colorSchemeLocal) as N0.Y0_2
            sheetContentColor = colorScheme.o
            dirtyAfterDefaults = 0xfe07ffff.toInt() and dirty
            if (bottomBarColorDefault != 0) {
                sheetBottomBarColor = null
            }
            // The snackbar host is always the shared default here, even when one was passed.
            sheetSnackbarHost = SheetComposableSingletons.defaultSnackbarHost
            if ((defaultFlags and 0x400) != 0) {
                sheetShadowColor = j1.S0_2.a
                dirty1 = dirty1 and 0xe.inv()
            }
            if (alternateTopBarDefault != 0) {
                sheetAlternateTopBar = false
            }
            if (scrollBehaviorDefault != 0) {
                sheetScrollBehavior = null
            }
            sheetTitle = if (titleDefault != 0) null else title
            if (applyPaddingDefault != 0) {
                sheetApplyPadding = true
            }
            if (hideStatusBarDefault != 0) {
                sheetHideStatusBar = true
            }
            sheetSheetHeader = if (sheetHeaderDefault != 0) null else sheetHeader
            sheetTopBarContent = if (topBarContentDefault != 0) {
                SheetComposableSingletons.defaultTopBarContent
            } else {
                topBarContent
            }
            sheetActions = if (actionsDefault != 0) SheetComposableSingletons.defaultActions else actions
            sheetOnClose = if (onCloseDefault != 0) NoOpCloseAction.INSTANCE else onClose
        }
        restartComposer.W()
        restartComposer.K(82828520)
        val behavior: M5_2
        // With no scroll behavior supplied, one is built from a fresh top-bar state that can
        // always scroll. The separate e/V group keeps its slots apart from the supplied-behavior
        // branch.
        if (sheetScrollBehavior == null) {
            restartComposer.e(286497075)
            val topBarState = N0.T_2.f(restartComposer)
            val canScroll = K5_2.a
            behavior = N0.K2_2(topBarState, canScroll)
            restartComposer.V(false)
        } else {
            behavior = sheetScrollBehavior
        }
        // The state is remembered once per group. A different behavior on a later pass does not
        // replace the state already stored. The sentinel marks an empty slot.
        var rememberedState = ComposerGroups.rememberedValueInGroup(restartComposer, false, 82831281)
        if (rememberedState === Q0.o_2.a_2.a) {
            rememberedState = behavior.getState()
            restartComposer.D(rememberedState)
        }
        val topBarState = rememberedState as N5_2
        restartComposer.V(false)
        // Elevation grows linearly with b(). For example, 0.5 gives 4 and 1.0 gives 8.
        val topBarElevation = topBarState.b() * 8
        val scaffoldModifier = s0.R0_2.a(Modifier).nestedScroll(behavior.b(), null)
        // With no bottom bar color, the bar uses the same background as the sheet.
        val bottomBarBackground = if (sheetBottomBarColor != null) sheetBottomBarColor.a else sheetBackground
        val topBar = Y0.c_2.c(
            1789023415, restartComposer,
            ScaffoldContentLambda(
                sheetAlternateTopBar, topBarElevation, sheetFocusManager, sheetEnabled, sheetTypeValue, sheetDragEnabled,
                sheetContainerColor, sheetTitle, behavior, sheetShadowColor, sheetSheetHeader, sheetTopBarContent,
                sheetActions, sheetOnClose
            )
        )
        // The dirty1 shift lines up applyPadding and hideStatusBar with their SheetSurface slots.
        // The dirty2 shift moves the content slot (0x70) down to slot 0 of the callee's second
        // flag word.
        val shiftedDirty1 = dirty1 shr 6
        SheetSurface(
            scaffoldModifier, sheetFocusManager, sheetApplyPadding, sheetHideStatusBar, sheetBackground,
            sheetContentColor, sheetSnackbarHost, topBar, bottomBarBackground, sheetBottomBar, content,
            restartComposer,
            (shiftedDirty1 and 0x1c00) or ((shiftedDirty1 and 0x380) or 0xc00040) or
                ((dirtyAfterDefaults shr 9) and 0x380000) or ((dirtyAfterDefaults shl 24) and 0x70000000),
            (dirty2 shr 3) and 0xe
        )
    }
    val scope = restartComposer.X()
    if (scope != null) {
        // The restart gets the resolved values but the caller's original flag words, so defaulted
        // parameters are resolved again on restart.
        scope.d = SheetScaffoldRestart(
            sheetFocusManager, sheetBottomBar, sheetEnabled, sheetTypeValue, sheetDragEnabled, sheetContainerColor,
            sheetBackground, sheetContentColor, sheetBottomBarColor, sheetSnackbarHost, sheetShadowColor,
            sheetAlternateTopBar, sheetScrollBehavior, sheetTitle, sheetApplyPadding, sheetHideStatusBar,
            sheetSheetHeader, sheetTopBarContent, sheetActions, sheetOnClose, content, changed, changed1, changed2,
            defaultFlags
        )
    }
}

fun ModalSheetDialog(
    focusManager: h1.l_2?,
    bottomBar: Y0.a_2?,
    sheetType: ModalSheetType?,
    containerColor: j1.H0_2?,
    shadowColor: Long,
    enabled: Boolean,
    applyPadding: Boolean,
    hideStatusBar: Boolean,
    topBarContent: Y0.a_2?,
    actions: Function3<*, *, *, *>?,
    onDismiss: () -> Unit,
    isCancelable: Boolean,
    onClose: Function0<*>?,
    content: Y0.a_2?,
    composer: Q0.o_2,
    changed: Int,
    changed1: Int,
    defaultFlags: Int
) {
    // Starts as onDismiss. It is replaced by onClose only when onClose was actually passed
    // (defaultFlags bit 0x40000 clear), so a dialog without onClose closes through onDismiss.
    var closeAction: Function0<*>? = onDismiss
    val restartComposer = composer.o(1239050303)
    val focusManagerDefault = defaultFlags and 1
    val dirtyStart = if (focusManagerDefault != 0) changed or 2 else changed
    var dirtyBottomBar = dirtyStart or 0x30
    val bottomBarDefault = defaultFlags and 4
    if (bottomBarDefault != 0) {
        dirtyBottomBar = dirtyStart or 0x1b0
    } else if ((changed and 0x380) == 0) {
        dirtyBottomBar = dirtyBottomBar or (if (restartComposer.k(bottomBar)) 256 else 128)
    }
    var dirtySheetType = dirtyBottomBar or 0xc00
    val sheetTypeDefault = defaultFlags and 0x10
    var sheetTypeValue = sheetType
    if (sheetTypeDefault != 0) {
        dirtySheetType = dirtyBottomBar or 0x6c00
    } else if ((changed and 0xe000) == 0) {
        dirtySheetType = dirtySheetType or (if (restartComposer.J(sheetType)) 16384 else 8192)
    }
    val containerColorDefault = defaultFlags and 0x40
    var sheetContainerColor = containerColor
    val dirtyContainerColor = if (containerColorDefault != 0) {
        dirtySheetType or 0x1b0000
    } else {
        (dirtySheetType or 0x30000) or (if (restartComposer.J(containerColor)) 1048576 else 524288)
    }
    var dirtyEnabled = dirtyContainerColor or 0x400000
    val enabledDefault = defaultFlags and 0x100
    if (enabledDefault != 0) {
        dirtyEnabled = dirtyContainerColor or 0x6400000
    } else if ((changed and 0xe000000) == 0) {
        dirtyEnabled = dirtyEnabled or (if (restartComposer.c(enabled)) 67108864 else 33554432)
    }
    val dirty = dirtyEnabled or (
        if ((defaultFlags and 0x200) != 0) 805306368 else if (restartComposer.J(null)) 536870912 else 268435456
        )
    val applyPaddingDefault = defaultFlags and 0x400
    val dirty1Start: Int
    if (applyPaddingDefault != 0) {
        dirty1Start = changed1 or 6
    } else if ((changed1 and 0xe) == 0) {
        dirty1Start = changed1 or (if (restartComposer.c(applyPadding)) 4 else 2)
    } else {
        dirty1Start = changed1
    }
    var dirty1 = dirty1Start or 0xdb0
    val topBarContentDefault = defaultFlags and 0x4000
    if (topBarContentDefault != 0) {
        dirty1 = dirty1Start or 0x6db0
    } else if ((changed1 and 0xe000) == 0) {
        dirty1 = dirty1 or (if (restartComposer.k(topBarContent)) 16384 else 8192)
    }
    val actionsDefault = defaultFlags and 0x8000
    if (actionsDefault != 0) {
        dirty1 = dirty1 or 0x30000
    } else if ((changed1 and 0x70000) == 0) {
        dirty1 = dirty1 or (if (restartComposer.k(actions)) 131072 else 65536)
    }
    if ((changed1 and 0x380000) == 0) {
        dirty1 = dirty1 or (if (!restartComposer.k(onDismiss)) 524288 else 1048576)
    }
    val isCancelableDefault = defaultFlags and 0x20000
    if (isCancelableDefault != 0) {
        dirty1 = dirty1 or 0xc00000
    } else if ((changed1 and 0x1c00000) == 0) {
        dirty1 = dirty1 or (if (restartComposer.c(isCancelable)) 8388608 else 4194304)
    }
    if ((changed1 and 0xe000000) == 0) {
        dirty1 = dirty1 or (if ((defaultFlags and 0x40000) == 0 && restartComposer.k(onClose)) 67108864 else 33554432)
    }
    if ((changed1 and 0x70000000) == 0) {
        dirty1 = dirty1 or (if (restartComposer.k(content)) 536870912 else 268435456)
    }

    var sheetFocusManager: h1.l_2?
    var sheetBottomBar: Y0.a_2?
    var sheetTopBarContent: Y0.a_2?
    var sheetActions: Function3<*, *, *, *>?
    var sheetShadowColor = shadowColor
    var sheetEnabled = enabled
    var sheetApplyPadding = applyPadding
    var sheetHideStatusBar = hideStatusBar
    var cancelable = isCancelable
    if (focusManagerDefault == 1 && (dirty and 0x5b6db6db) == 306783378 && (dirty1 and 0x5b6db6db) == 306783378 &&
        restartComposer.r()
    ) {
        restartComposer.x()
        sheetFocusManager = focusManager
        sheetTopBarContent = topBarContent
        sheetActions = actions
        sheetBottomBar = bottomBar
        closeAction = onClose
    } else {
        restartComposer.q0()
        if ((changed and 1) != 0 && !restartComposer.c0()) {
            restartComposer.x()
            if ((defaultFlags and 0x40000) != 0) {
                // Clears bits 25-27, the onClose slot, because the stored close action is
                // onDismiss, not the argument compared for that slot.
                dirty1 = dirty1 and 0xf1ffffff.toInt()
            }
            sheetFocusManager = focusManager
            sheetBottomBar = bottomBar
            sheetTopBarContent = topBarContent
            sheetActions = actions
            closeAction = onClose
        } else {
            // Resolve default arguments.
            sheetFocusManager = if (focusManagerDefault != 0) {
                restartComposer.z(C1.O0_2.g_4) as h1.l_2
            } else {
                focusManager
            }
            sheetBottomBar = if (bottomBarDefault != 0) null else bottomBar
            if (sheetTypeDefault != 0) {
                // The dialog defaults to MODAL, while SheetScaffold defaults to PAGE.
                sheetTypeValue = ModalSheetType.MODAL
            }
            sheetContainerColor = if (containerColorDefault != 0) null else sheetContainerColor
            // The shadow color is reset on every non-skipped default pass, not only when it was
            // omitted.
            sheetShadowColor = j1.S0_2.a
            if (enabledDefault != 0) {
                sheetEnabled = false
            }
            if (applyPaddingDefault != 0) {
                sheetApplyPadding = true
            }
            sheetTopBarContent = if (topBarContentDefault != 0) {
                SheetComposableSingletons.defaultDialogTopBarContent
            } else {
                topBarContent
            }
            sheetActions = if (actionsDefault != 0) SheetComposableSingletons.defaultDialogActions else actions
            if (isCancelableDefault != 0) {
                cancelable = true
            }
            if ((defaultFlags and 0x40000) != 0) {
                dirty1 = dirty1 and 0xf1ffffff.toInt()
            } else {
                closeAction = onClose
            }
            // The status bar is always hidden in the dialog, whatever the caller passed.
            sheetHideStatusBar = true
        }
        restartComposer.W()
        val dialogContent = Y0.c_2.c(
            -1054787163, restartComposer,
            ModalSheetDialogContent(
                sheetFocusManager, sheetBottomBar, sheetTypeValue, sheetContainerColor, sheetShadowColor, sheetEnabled,
                sheetApplyPadding, sheetHideStatusBar, sheetTopBarContent, sheetActions, closeAction, content
            )
        )
        // Shifting by 18 moves the onDismiss slot (bits 19-21) to slot 0 and isCancelable (bits
        // 22-24) to slot 1 of DismissableDialog.
        val shiftedDirty1 = dirty1 shr 18
        DismissableDialog(
            onDismiss, cancelable, dialogContent, restartComposer,
            (shiftedDirty1 and 0x70) or ((shiftedDirty1 and 0xe) or 0x180), 0
        )
    }
    val scope = restartComposer.X()
    if (scope != null) {
        scope.d = ModalSheetDialogRestart(
            sheetFocusManager, sheetBottomBar, sheetTypeValue, sheetContainerColor, sheetShadowColor, sheetEnabled,
            sheetApplyPadding, sheetHideStatusBar, sheetTopBarContent, sheetActions, onDismiss, cancelable,
            closeAction, content, changed, changed1, defaultFlags
        )
    }
}

fun ModalSheetHost(
    modalSheetType: ModalSheetType?,
    onDismiss: () -> Unit,
    composer: Q0.o_2,
    changed: Int
) {
    val restartComposer = composer.o(421604788)
    var dirty = if ((changed and 0xe) == 0) {
        (if (restartComposer.J(modalSheetType)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.k(onDismiss)) 32 else 16)
    }
    // 18 is the false pattern (2) in both slots kept by 0x5b, so the host skips only when neither
    // parameter reports a change.
    if ((dirty and 0x5b) == 18 && restartComposer.r()) {
        restartComposer.x()
    } else {
        N0.w1_2.a(
            onDismiss, null, false, null, null,
            Y0.c_2.c(-300320585, restartComposer, ItemContent(modalSheetType)),
            restartComposer,
            ((dirty shr 3) and 0xe) or 0x30000,
            30
        )
    }
    val scope = restartComposer.X()
    if (scope != null) {
        scope.d = ModalSheetHostRestart(modalSheetType, onDismiss, changed)
    }
}

fun ColoredShadowSheet(
    focusController: h1.l_2?,
    enabled: Boolean,
    modalSheetType: ModalSheetType?,
    dragEnabled: Boolean,
    containerColor: j1.H0_2?,
    label: String?,
    tonalElevation: M5_2,
    shadowElevation: Float,
    color: Long,
    sheetHeader: Y0.a_2?,
    content: Y0.a_2?,
    onDismiss: Function3<*, *, *, *>?,
    onHide: Function0<*>?,
    composer: Q0.o_2,
    changed: Int,
    changed1: Int
) {
    val restartComposer = composer.o(535574624)
    restartComposer.e(1268886463)
    val colorSchemeLocal = N0.Z0_2.a_5
    val colorScheme = restartComposer.z(colorSchemeLocal) as N0.Y0_2
    val cachedColors = colorScheme.Q
    // The derived colors are cached on the color scheme object. They are built once per scheme
    // instance, and every later call reuses them even if the tokens would now resolve differently.
    val baseColors = if (cachedColors == null) {
        val containerToken = P0.z_2.a
        val createdColors = I5_2(
            N0.Z0_2.c(colorScheme, containerToken),
            if (j1.H0_2.c(N0.Z0_2.c(colorScheme, containerToken), colorScheme.p)) {
                N0.Z0_2.f(colorScheme, P0.B_2.f)
            } else {
                N0.Z0_2.c(colorScheme, containerToken)
            },
            N0.Z0_2.c(colorScheme, P0.z_2.c),
            N0.Z0_2.c(colorScheme, P0.z_2.b),
            N0.Z0_2.c(colorScheme, P0.z_2.d)
        )
        colorScheme.Q = createdColors
        createdColors
    } else {
        cachedColors
    }
    restartComposer.V(false)
    restartComposer.K(836115128)
    // A null containerColor falls back to the theme's n color. The same fallback is repeated for
    // the scrolled and surface colors, each in its own K/V group.
    val topBarContainerColor = if (containerColor == null) {
        (restartComposer.z(colorSchemeLocal) as N0.Y0_2).n
    } else {
        containerColor.a
    }
    restartComposer.V(false)
    val titleColor = (restartComposer.z(colorSchemeLocal) as N0.Y0_2).o
    restartComposer.K(836119864)
    val scrolledContainerColor = if (containerColor == null) {
        (restartComposer.z(colorSchemeLocal) as N0.Y0_2).n
    } else {
        containerColor.a
    }
    restartComposer.V(false)
    val topBarColors = baseColors.a(
        topBarContainerColor,
        scrolledContainerColor,
        (restartComposer.z(colorSchemeLocal) as N0.Y0_2).a,
        titleColor,
        (restartComposer.z(colorSchemeLocal) as N0.Y0_2).a
    )
    val navigationContent = Y0.c_2.c(-953263012, restartComposer, ModalSheetLambda(dragEnabled, modalSheetType, onHide))
    restartComposer.K(836134379)
    // A non-null sheetHeader replaces the text title built from label.
    val titleContent = sheetHeader ?: Y0.c_2.c(-1006124536, restartComposer, NullableTextLambda(label))
    restartComposer.V(false)
    val actionsContent = Y0.c_2.c(-1035789549, restartComposer, TopBarActionsContent(topBarColors, onDismiss))
    val pointerModifier = v1.L_2.b(Modifier, Unit, ColoredShadowSheetPointerInput(focusController, null))
    val shadowShape = j1.g1_2.a
    val zeroElevation = 0f
    // clip equals elevation > 0, so the shadow branch runs exactly when elevation is positive.
    // Float.compare orders NaN above zero, so a NaN elevation also gets a shadow.
    val clip = java.lang.Float.compare(shadowElevation, zeroElevation) > 0
    // Colored shadow: ambient and spot color both use the given color.
    val shadowModifier = if (java.lang.Float.compare(shadowElevation, zeroElevation) > 0 || clip) {
        // Passing the same color twice gives an ambient and spot shadow of one color; zero or
        // negative elevation adds no shadow layer.
        pointerModifier.then(ShadowGraphicsLayerElement(shadowElevation, shadowShape, clip, color, color))
    } else {
        pointerModifier
    }
    restartComposer.K(836161784)
    val surfaceColor = if (containerColor == null) {
        (restartComposer.z(colorSchemeLocal) as N0.Y0_2).n
    } else {
        containerColor.a
    }
    restartComposer.V(false)
    C4_2.a(
        shadowModifier, null, surfaceColor, 0L, 0.0f, 0.0f, null,
        Y0.c_2.c(
            325196645, restartComposer,
            ComposableLambdas(enabled, titleContent, navigationContent, actionsContent, topBarColors, tonalElevation, content)
        ),
        restartComposer, 12582912, 122
    )
    val scope = restartComposer.X()
    if (scope != null) {
        scope.d = ColoredShadowSheetRestart(
            focusController, enabled, modalSheetType, dragEnabled, containerColor, label, tonalElevation,
            shadowElevation, color, sheetHeader, content, onDismiss, onHide, changed, changed1
        )
    }
}
