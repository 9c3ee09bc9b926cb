package us.zoom.proguard

/** What the join flow's audio/video preview asks of the conference app (its render members come with the render engine). */
interface AvPreviewApi
