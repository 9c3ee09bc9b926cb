package us.zoom.proguard

import android.app.Application
import androidx.lifecycle.ViewModelProvider

/** Makes view models that take the application (AndroidViewModel). */
class ApplicationViewModelFactory(application: Application) : ViewModelProvider.AndroidViewModelFactory(application)
