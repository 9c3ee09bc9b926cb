package us.zoom.proguard

/** Something a render unit draws or does besides its content (stats, border, transform, shader ...). */
interface RenderUnitExtension

class RenderStatsExtension : RenderUnitExtension

class RenderBorderExtension : RenderUnitExtension

class RenderTransformExtension : RenderUnitExtension

class RenderVisibilityExtension : RenderUnitExtension

/** Draws the unit with the shader set up for the config. */
class RenderShaderExtension(val config: RenderConfig) : RenderUnitExtension

/** How the unit's frames go through the render pipeline. */
class RenderPipelineExtension(
    val options: RenderPipelineOptions,
    val layerPolicy: RenderLayerPolicy,
    val filterOptions: RenderFilterOptions,
) : RenderUnitExtension

/** The render setups the shader extension knows. */
enum class RenderConfig {
    ActiveSpeaker,
}

data class RenderPipelineOptions(
    val useFrameBuffer: Boolean = false,
    val supportPinchZoom: Boolean = false,
    val supportDrag: Boolean = false,
    val supportRotation: Boolean = false,
    val supportScale: Boolean = false,
)

/** Which layer the unit draws in; the default layer. */
class RenderLayerPolicy

data class RenderFilterOptions(
    val skipDestroyDrawingUnitWhenSizeChange: Boolean = false,
    val skipEmptyDraw: Boolean = false,
    val skipContextCheckOnDraw: Boolean = false,
)
