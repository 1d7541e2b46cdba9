function out = bilateralFilter(data, edge, edgeMin, edgeMax, sigmaSpatial, sigmaRange, samplingSpatial, samplingRange, kernelRadius)
% BILATERALFILTER joint bilateral filter of data, guided by edge ([] means
% data), on a bilateral grid padded by kernelRadius cells.
if isempty(edge)
  edge = data;
end
[h, w] = size(data);
[j, i] = meshgrid(1:w, 1:h);
% each pixel's fractional cell
gi = (i - 1) / samplingSpatial + 1 + kernelRadius;
gj = (j - 1) / samplingSpatial + 1 + kernelRadius;
gk = (edge - edgeMin) / samplingRange + 1 + kernelRadius;
gridSize = round([(h - 1) / samplingSpatial, (w - 1) / samplingSpatial, (edgeMax - edgeMin) / samplingRange]) + 1 + 2 * kernelRadius;
cells = round([gi(:), gj(:), gk(:)]);
values = accumarray(cells, data(:), gridSize);
counts = accumarray(cells, 1, gridSize);
k = (-kernelRadius:kernelRadius)';
sigma = [sigmaSpatial, sigmaSpatial, sigmaRange] ./ [samplingSpatial, samplingSpatial, samplingRange];
for d = 1:3
  kernel = reshape(exp(-k.^2 / (2 * sigma(d)^2)), circshift([numel(k), 1, 1], [0, d - 1]));
  values = convn(values, kernel, 'same');
  counts = convn(counts, kernel, 'same');
end
out = interpn(values, gi, gj, gk) ./ interpn(counts, gi, gj, gk);
end
