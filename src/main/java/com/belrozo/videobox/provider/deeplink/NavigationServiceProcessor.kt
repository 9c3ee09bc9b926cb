/*
 * Routes a path to one of three destinations: the home screen with the path as its initial tab, a
 * simple activity hosting the path, or a generic page navigation through delegate.go2. navigate
 * asks IUiPageTabStatusService which kind the path is, builds the matching param from
 * NavigationOptions, and wires the options callback so onArrival follows success and onFailed
 * receives the failure message. gotoSimpleActivity and gotoTabInHome pass through to the same
 * delegate.
 */
package com.belrozo.videobox.provider.deeplink

import android.os.Bundle
import us.zoom.bridge.core.ServiceLocator
import us.zoom.module.api.navigation.IUiNavigationService
import us.zoom.module.api.navigation.IUiPageNavigationService
import us.zoom.module.api.navigation.IUiPageTabStatusService
import us.zoom.proguard.NavigationOptions
import us.zoom.proguard.PageNavigationParam
import us.zoom.proguard.SimpleActivityParam
import us.zoom.proguard.TabInHomeParam

internal class NavigationServiceProcessor(private val delegate: IUiPageNavigationService) :
    IUiNavigationService, IUiPageNavigationService {

    override fun gotoSimpleActivity(param: SimpleActivityParam) {
        delegate.gotoSimpleActivity(param)
    }

    override fun gotoTabInHome(param: TabInHomeParam) {
        delegate.gotoTabInHome(param)
    }

    override fun navigate(path: String, param: NavigationOptions) {
        // If getService returns null, the apply block is skipped and the request is dropped
        // without calling param.callback at all.
        ServiceLocator.getService(IUiPageTabStatusService::class.java)?.apply {
            when {
                // Branch order matters: a path that qualifies both as a home tab and as a
                // simple-activity page always goes home, and go2 only sees paths that neither
                // check accepts.
                isExistingAsHomeTab(path, param, param.context) -> {
                    // navigate to home page, with `path` as the initial tab.
                    gotoTabInHome(
                        TabInHomeParam(
                            context = param.context,
                            data = (param.intent
                                ?.extras ?: Bundle())
                                .also { it.putString("mInitTabCodeInHome", path) },
                            anim = param.anim,
                            needPerform = param.needPerform,
                            onSuccess = { param.callback?.onArrival() },
                            onFailed = { param.callback?.onFailed(it) },
                            stacked = param.stacked
                        )
                    )
                }

                isExistingInSimpleActivity(
                    path,
                    param,
                    param.context
                ) -> {
                    // With needPerform the fragment path is written into the intent first, so the
                    // args read below already hold bridgeCore/fragmentPath and
                    // bridgeCore/fragmentArgument; the nested argument bundle is read after the
                    // path was added and so contains it too. With a null intent nothing is written
                    // and args falls back to an empty Bundle. from is left empty here, while the
                    // else branch passes path as from.
                    if (param.needPerform) {
                        // put the fragment path and its arguments into the intent extras
                        param.intent?.apply {
                            putExtra(
                                "bridgeCore/fragmentPath",
                                path
                            )
                            putExtra(
                                "bridgeCore/fragmentArgument",
                                extras
                            )
                        }
                        gotoSimpleActivity(
                            SimpleActivityParam(
                                context = param.context,
                                from = "",
                                to = path,
                                args = (param.intent?.extras ?: Bundle()),
                                anim = param.anim,
                                needPerform = param.needPerform,
                                onSuccess = { param.callback?.onArrival() },
                                onFailed = { param.callback?.onFailed(it) },
                                stacked = param.stacked
                            ).also {
                                // Unlike the home-tab branch, the options' extra is carried over
                                // to the activity param.
                                it.setExtra(param.extra)
                            }
                        )
                    } else {
                        gotoSimpleActivity(
                            SimpleActivityParam(
                                context = param.context,
                                from = path,
                                to = path,
                                args = (param.intent?.extras ?: Bundle()),
                                anim = param.anim,
                                needPerform = param.needPerform,
                                onSuccess = { param.callback?.onArrival() },
                                onFailed = { param.callback?.onFailed(it) },
                                stacked = param.stacked
                            ).also {
                                it.setExtra(param.extra)
                            }
                        )
                    }
                }

                else -> {
                    // Fallback for paths that are neither a home tab nor a simple-activity page;
                    // the intent is passed as is rather than unpacked into a Bundle.
                    delegate.go2(
                        PageNavigationParam(
                            to = path,
                            context = param.context,
                            intent = param.intent,
                            anim = param.anim,
                            needPerform = param.needPerform,
                            onSuccess = { param.callback?.onArrival() },
                            onFailed = { param.callback?.onFailed(it) },
                            stacked = param.stacked
                        ).also {
                            it.setExtra(param.extra)
                        }
                    )
                }
            }
        }

    }
}
