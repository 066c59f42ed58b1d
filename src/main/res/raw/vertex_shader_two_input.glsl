// Placeholder for a shader the app's resources name (no code of the tree loads it): two texture coordinates through.
attribute vec4 aPosition;
attribute vec4 aTextureCoord;
attribute vec4 aTextureCoord2;
uniform mat4 uMVPMatrix;
varying vec2 vTextureCoord;
varying vec2 vTextureCoord2;
void main() {
    gl_Position = uMVPMatrix * aPosition;
    vTextureCoord = aTextureCoord.xy;
    vTextureCoord2 = aTextureCoord2.xy;
}
