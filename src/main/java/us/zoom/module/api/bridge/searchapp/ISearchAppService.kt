package us.zoom.module.api.bridge.searchapp

/** The chat module's service for the search app's bridge actions (found through ServiceLocator3). */
interface ISearchAppService
