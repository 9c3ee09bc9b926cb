/*
 * Gives a composable one animation state for webinar reactions, created on first composition and
 * kept by remember until it leaves the composition.
 */
package us.zoom.proguard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import us.zoom.component.businessline.meeting.feature.reaction.webinar.compose.ZmWebinarReactionAnimationState

/** Keeps the webinar reactions' animation state across recompositions. */
object WebinarReactionStateHolder {
    @Composable
    fun rememberState(): ZmWebinarReactionAnimationState = remember { ZmWebinarReactionAnimationState() }
}
