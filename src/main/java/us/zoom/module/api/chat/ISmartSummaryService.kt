package us.zoom.module.api.chat

/** The chat module's service for the smart summary's bridge actions (found through ServiceLocator3). */
interface ISmartSummaryService
