/*
 * Renders a Compose bottom sheet whose content depends on the page type: either an info panel with
 * explanatory text, a help link and a Done button, or an item details panel with a header, action
 * rows and a Cancel button. The page reads its state from, and sends every user action to, the
 * AanController it is built with. For item details, the page first asks the controller to select
 * the item inside a LaunchedEffect. It then draws whatever the controller's item flow emits, and
 * draws nothing while that value is null. Most click handlers first resolve the activity from the
 * composition context and do nothing when none is found.
 */
package us.zoom.component.features.aanrtms.page

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.AanController
import us.zoom.proguard.AanItemHeader
import us.zoom.proguard.AanItemRow
import us.zoom.proguard.AanPageType
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.ItemRowData
import us.zoom.proguard.ItemUiCell
import us.zoom.proguard.LinkText
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageHost
import us.zoom.proguard.ZmThemeLocal
import us.zoom.proguard.findActivity
import us.zoom.videomeetings.R

/**
 * The type decides which panel MainPage draws. The same controller is handed to the base page and
 * used by every click handler here.
 */
class ZmAanBottomSheetPage(
    private val type: AanPageType,
    private val controller: AanController,
    host: PageHost,
    parentPage: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parentPage) {

    @Composable
    override fun MainPage() {
        super.MainPage()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = ZmThemeLocal.localColors().current.sheetBackground(),
                    shape = RoundedCornerShape(6.dp)
                )
                .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            when (type) {
                is AanPageType.Info -> {
                    infoViewPanel()
                }

                is AanPageType.ItemDetails -> {
                    // The cell returned by the type is kept as the effect key, so the selection
                    // reruns only when that cell changes and not on every recomposition.
                    val appId = type.itemUiCell()

                    LaunchedEffect(appId) {
                        // The details panel does not read the item from the type; it reads it back
                        // from the controller's flow after this selection.
                        controller.selectItem(type.itemUiCell())
                    }

                    aanItemDetailsViewPanel()
                }
            }
        }
    }

    @Composable
    fun aanItemDetailsViewPanel() {
        // Collection is tied to the lifecycle, and a null value means no item is selected yet, so
        // the whole details panel is skipped until the controller emits one.
        val itemUi = controller.itemUiCellFlow().collectAsStateWithLifecycle().value
        if (itemUi != null) {
            AanItemHeader(itemUi)
            Spacer(modifier = Modifier.height(12.dp))
            aanItemDetailsContentView(itemUi)
            Spacer(modifier = Modifier.height(12.dp))
            // The cancel view adds its own 12dp spacers, so the content card and the Cancel label
            // end up 24dp apart.
            aanItemDetailsCancelView()
        }
    }

    @Composable
    fun aanItemDetailsCancelView() {
        // When no activity is found, the value is null and the Cancel click only logs.
        val context = findActivity(LocalContext.current)

        Spacer(modifier = Modifier.height(12.dp))
        // The button label is formatted into the accessibility string, and clearAndSetSemantics
        // below replaces the Text's own semantics with this description.
        val cancelLabelContentDescription = stringResource(
            R.string.zm_accessibility_button_99142,
            stringResource(R.string.zm_btn_cancel_160917)
        )
        // 'Cancel' Button
        Text(
            text = stringResource(R.string.zm_btn_cancel_160917),
            modifier = Modifier
                .clickable {
                    Logger2.log("aanItemDetailsViewPanel", "onClickCancel")
                    context?.let {
                        // Dismissal needs a Context, so the resolved activity is passed as one.
                        this.controller.dismiss(it as android.content.Context)
                    }
                }
                .fillMaxWidth()
                .clearAndSetSemantics { contentDescription = cancelLabelContentDescription },
            color = ZmThemeLocal.localColors().current.cancelButtonText(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(12.dp))
    }

    @Composable
    fun aanItemDetailsContentView(itemUiCell: ItemUiCell) {
        val context = findActivity(LocalContext.current)

        Column(
            modifier = Modifier.fillMaxWidth().background(
                color = ZmThemeLocal.localColors().current.cardBackground(),
                shape = RoundedCornerShape(12.dp)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The open-app row and its divider appear only when the cell has app details; without
            // them, the card holds just the view-details row.
            itemUiCell.appDetails()?.let {
                val itemTitle = it.title()
                val icon = it.iconRes()
                AanItemRow(
                    itemData = ItemRowData(
                        title = itemTitle,
                        iconId = icon,
                        onClick = {
                            if (context != null) {
                                // The app is opened before the sheet is dismissed, and both steps
                                // use the same activity.
                                controller.openApp(context, it)
                                controller.dismiss(context as android.content.Context)
                            }
                        },
                    )
                )
                // The divider is inset 12dp on each side, so it does not reach the card's rounded
                // edges.
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 0.dp),
                    color = colorResource(R.color.zm_v1_gray_1200), thickness = 1.dp
                )
            }

            val viewDetailsTitle = stringResource(R.string.zm_aan_view_app_details_951407)
            AanItemRow(
                itemData = ItemRowData(
                    title = viewDetailsTitle,
                    iconId = R.drawable.icon_aan_forward,
                    onClick = {
                        if (context != null) {
                            // This row uses appInfo instead of appDetails, so it stays usable even
                            // when the open-app row above is absent.
                            controller.showAppDetails(context, itemUiCell.appInfo().appId(), itemUiCell.appInfo().appName())
                        }
                    },
                )

            )
        }
    }

    @Composable
    fun infoViewPanel() {
        infoViewTopTitle()
        Spacer(modifier = Modifier.height(12.dp))
        infoViewContent()
        Spacer(modifier = Modifier.height(24.dp))
    }

    @Composable
    fun infoViewContent() {
        val context = findActivity(LocalContext.current)
        // The same link string is inserted into the second description as a format argument and is
        // also the target opened on click.
        val rtmsHelpLink = stringResource(R.string.zm_aan_rtms_learn_more_link_951407)

        // The two descriptions are joined with a blank line between them before being handed to
        // LinkText as one string.
        val learnMoreAnnotatedString =
            stringResource(R.string.zm_aan_info_page_first_desc_951407) + "\n\n" +
            stringResource(R.string.zm_aan_info_page_second_desc_951407, rtmsHelpLink)

        LinkText(
            modifier = Modifier.clickable {
                // Clicking anywhere on the text opens the link only while an accessibility service
                // is on. That gives those users one large target, while everyone else opens the
                // link through the link callback below.
                if (context != null && AccessibilityHelper.isAccessibilityEnabled(context)) {
                    controller.openLink(rtmsHelpLink)
                }
            },
            text = learnMoreAnnotatedString,
        ) { linkText ->
            controller.openLink(rtmsHelpLink)
        }
    }

    @Composable
    fun infoViewTopTitle() {
        val context = findActivity(LocalContext.current)

        // The Box fills the row, so the title is centred across the full sheet width while the
        // Done label is aligned to the end of the same box.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    modifier = Modifier
                        .align(Alignment.Center),
                    text = stringResource(R.string.zm_aan_apps_info_title_951407),
                    color = ZmThemeLocal.localColors().current.titleText(),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                )
                // One string serves as both the visible label and the spoken description.
                val doneString = stringResource(id = R.string.zm_btn_done)
                // 'Done' button
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .clickable {
                            if (context != null) {
                                // Unlike Cancel, Done goes through the controller's own done
                                // handler rather than dismiss.
                                controller.onDoneClicked(context)
                            }
                        }
                        .clearAndSetSemantics {
                            // clearAndSetSemantics drops the semantics that clickable adds, so the
                            // Button role is set again here alongside the description.
                            contentDescription = doneString
                            role = Role.Button
                        },
                    text = doneString,
                    color = ZmThemeLocal.localColors().current.doneButtonText(),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                )
            }
        }
    }
}
