// Placeholder for a shader the app's resources name (no code of the tree loads it): pass-through.
precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
void main() {
    gl_FragColor = texture2D(sTexture, vTextureCoord);
}
