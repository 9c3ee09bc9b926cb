package us.zoom.component.businessline.meeting.feature.bar.tool.menu.reaction

/** The animated reactions; the engine knows each by its ordinal. */
enum class DynamicEmojiType { Clap, Thumbsup, Heart, Joy, OpenMouth, Tada }
