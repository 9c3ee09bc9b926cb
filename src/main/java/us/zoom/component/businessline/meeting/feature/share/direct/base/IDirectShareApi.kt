package us.zoom.component.businessline.meeting.feature.share.direct.base

/** The host's API that the direct share manager is given when it starts. */
interface IDirectShareApi
