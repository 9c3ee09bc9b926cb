package us.zoom.module.api.clinicalnotes

/** The clinical notes module's service (ServiceLocator3). */
interface IZClinicalNoteService
