package us.zoom.proguard

/** A chat notification's content: its title and text. */
class ThreadsTimer {
    class Builder(val title: String?, val text: CharSequence?)
}
